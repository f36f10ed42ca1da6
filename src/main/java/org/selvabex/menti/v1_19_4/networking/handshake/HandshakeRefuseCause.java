package org.selvabex.menti.v1_19_4.networking.handshake;

/**
 * ハンドシェイクの拒否理由を表す。
 */
public enum HandshakeRefuseCause
{
    /**
     * Mentiのバージョンに互換性がない。
     */
    MENTI_VERSION_INCOMPATIBLE,
    /**
     * 無効なパケットを受信した。
     */
    MALFORMED_PACKET,
    /**
     * あなたが使用しているModは知られていません。
     */
    UNKNOWN_MODS,
    /**
     * ブラックリストに登録されたModが使用されている。
     */
    BLACKLISTED_MODS,
    /**
     * あなたはこのサービス（サーバー）を利用するために必須のModを使用していません。
     */
    MISSING_REQUIRED_MODS,
    /**
     * あなたの提出したトークンはこのサービスでは無効です。
     */
    INVALID_TOKEN,
    /**
     * JVMインジェクションを検知しました。
     */
    JVM_INJECTION_DETECTED,
    /**
     * Mentiのチート対策サービスが破壊された。
     */
    MENTI_CHEAT_SERVICE_DESTRUCTED,
    /**
     * あなたの提出したトークンの署名が無効です。
     */
    MENTI_CHEAT_SIGNATURE_INVALID,
    /**
     * あなたが提出した署名は期限切れです
     */
    MENTI_CHEAT_EXPIRED,
    /**
     * 不正なリソースを検出した。
     */
    ILLEGAL_RESOURCES_DETECTED,
    /**
     * 応答待機中にタイムアウトが発生しました。
     */
    TIMED_OUT,
    /**
     * キャンセルされた。
     */
    CANCELLED,
    /**
     * 不明な理由。
     */
    UNKNOWN
}
