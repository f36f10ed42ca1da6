/*
 * Carries the outcome of a resource inspection as three arrays (pack names, named texture values
 * and per-model reports) under packet id 11, with Lombok generating the accessors, equality and
 * the all-fields constructor.
 */
package org.selvabex.menti.v1_19_4.networking.play.packets;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.selvabex.menti.v1_19_4.detection.resources.ModelInspectionReport;
import org.selvabex.menti.v1_19_4.detection.resources.NamedValue;
import org.selvabex.menti.v1_19_4.networking.NetworkMarker;
import org.selvabex.menti.v1_19_4.networking.PacketId;

/**
 * リソースの検査結果を報告します<br>
 */
@PacketId(11)
@AllArgsConstructor
@Data
public final class PacketResourceInspectionReport implements NetworkMarker
{
    /**
     * 検査されたリソースパック名のリスト
     */
    private final String[] packNames;
    /**
     * 検査されたテクスチャのリスト
     */
    private final NamedValue[] textures;
    /**
     * 検査されたモデルの検査結果のリスト
     */
    private final ModelInspectionReport[] models;

    /**
     * The no-argument form sets every array to an empty one instead of null, so a default instance
     * can be iterated without null checks.
     */
    public PacketResourceInspectionReport()
    {
        packNames = new String[0];
        textures = new NamedValue[0];
        models = new ModelInspectionReport[0];
    }
}
