package org.selvabex.menti.v1_19_4.networking.play;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * チートの種類を表すタグ。識別子を持つ
 */
@JsonSerialize(using = CheatType.CheatTypeSerializer.class)
@JsonDeserialize(using = CheatType.CheatTypeDeserializer.class)
public enum CheatType
{
    /**
     * JVMインジェクションが検出された場合
     */
    GHOST_CLIENT("GC/INJECTION/JVM", "Ghost Client", "GC"),
    /**
     * 不正なModが検出された場合
     */
    BAD_MODS("MODS/WORLD DOWNLOADER/HACKING", "Bad Mods", "BM"),
    /**
     * ブラックリストに登録されたテクスチャ・リソースパックが検出された場合
     */
    BLACKLISTED_TEXTURE("BAD TEXTURE/RESOURCE PACK", "Blacklisted Texture", "BT"),
    /**
     * X-ray・鉱石探索が検出された場合
     */
    XRAY("X-RAY/ORE FINDER", "Xray Models", "XX"),
    /**
     * Mentiのサービス破壊が検出された場合
     */
    MENTI_CHEAT_DESTRUCTOR("MENTI SERVICE DESTRUCTION", "Menti Cheat Destructor", "MCD"),
    /**
     * The third constructor argument is the JSON form, so it must be unique among constants and
     * stay stable across releases.
     */
    ;

    private final String displayName;
    private final String simpleName;
    private final String identifier;

    /**
     * This is a linear scan over all constants. It returns null when nothing matches, which
     * includes a null identifier, since equals is called on the constant's value.
     */
    private static CheatType fromIdentifier(String identifier)
    {
        for (CheatType type : CheatType.values())
        {
            if (type.getIdentifier().equals(identifier))
            {
                return type;
            }
        }

        return null;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getSimpleName()
    {
        return simpleName;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    /**
     * Arguments are display name, simple name, identifier, in that order, matching the constant
     * lists above.
     */
    CheatType(String displayName, String simpleName, String identifier)
    {
        this.displayName = displayName;
        this.simpleName = simpleName;
        this.identifier = identifier;
    }

    public static class CheatTypeDeserializer extends JsonDeserializer<CheatType>
    {

        @Override
        public CheatType deserialize(JsonParser p, DeserializationContext ctxt) throws IOException
        {
            // An unknown identifier or a non-string token gives null instead of an error, so
            // callers must handle a missing type.
            return CheatType.fromIdentifier(p.getValueAsString());
        }
    }

    public static class CheatTypeSerializer extends JsonSerializer<CheatType>
    {
        @Override
        public void serialize(CheatType value, JsonGenerator gen, SerializerProvider serializers) throws IOException
        {
            // Only the identifier is written, for example XRAY becomes "XX". The deserializer maps
            // it back to the same constant.
            gen.writeString(value.getIdentifier());
        }
    }
}
