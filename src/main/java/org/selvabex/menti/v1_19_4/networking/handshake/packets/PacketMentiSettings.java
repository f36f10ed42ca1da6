package org.selvabex.menti.v1_19_4.networking.handshake.packets;

import lombok.AllArgsConstructor;
import lombok.Value;
import org.selvabex.menti.v1_19_4.networking.NetworkMarker;
import org.selvabex.menti.v1_19_4.networking.PacketId;

@PacketId(3)
@Value
@AllArgsConstructor
public class PacketMentiSettings implements NetworkMarker
{
    /**
     * JVMインジェクションを許可するかどうか.
     */
    boolean jvmInjectionAllowed;
    /**
     * 権限レベル
     */
    int permissionLevel;
    /**
     * リソース解析を行うか
     */
    boolean doResInss;
    /**
     * インスペクターのターゲット一覧
     */
    String[] resInsTrgts;

    /**
     * The no-argument form gives the most restrictive settings: injection refused, inspection off,
     * permission level -1, and an empty target array rather than null.
     */
    public PacketMentiSettings()
    {
        this.jvmInjectionAllowed = false;
        this.permissionLevel = -1;
        this.doResInss = false;
        this.resInsTrgts = new String[0];
    }
}
