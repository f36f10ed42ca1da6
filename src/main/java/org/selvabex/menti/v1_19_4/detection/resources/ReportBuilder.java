package org.selvabex.menti.v1_19_4.detection.resources;

public class ReportBuilder
{
    public final ResourceDetector detector;

    public ReportBuilder(final ResourceDetector detector)
    {
        this.detector = detector;
    }
}
