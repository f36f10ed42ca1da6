package org.selvabex.menti.v1_19_4.detection;

public interface Inspector
{
    boolean isDetected();
}
