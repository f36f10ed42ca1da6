/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.renderer.block;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockElement;
import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.client.renderer.block.model.MultiVariant;
import net.minecraft.client.renderer.block.model.multipart.MultiPart;
import net.minecraft.client.renderer.block.model.multipart.Selector;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockRenderDispatcher
{
    /** Loaded from the packs once, as the game does when it loads its resources. */
    private ModelBakery bakery;

    /**
     * Bakes the state's model from the packs: a quad for each element face, whose sprite is the
     * face's texture. A block state with several variants shows the first.
     */
    public BakedModel m_110910_(BlockState state)
    {
        try
        {
            ResourceManager resources = Minecraft.m_91087_().m_91098_();
            if (this.bakery == null)
                this.bakery = ModelBakery.load(resources);
            ResourceLocation block = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
            UnbakedModel unbaked = this.bakery.m_119341_(BlockModelShaper.m_110889_(block, state));
            List<MultiVariant> variants = new ArrayList<>();
            if (unbaked instanceof MultiVariant variant)
                variants.add(variant);
            else if (unbaked instanceof MultiPart multiPart)
                for (Selector selector : multiPart.m_111967_())
                    variants.add(selector.m_112020_());
            // This bakes anew on every call, while the game returns a model baked once when
            // resources load.
            BakedModel baked = new BakedModel();
            for (MultiVariant variant : variants)
                if (this.bakery.m_119341_(variant.m_111848_().get(0).m_111883_()) instanceof BlockModel model)
                    for (BlockElement element : model.m_111436_())
                        for (var face : element.f_111310_.values())
                            baked.add(face.f_111354_, new BakedQuad(sprite(resources, model.resolveTexture(face.texture))));
            return baked;
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private static TextureAtlasSprite sprite(ResourceManager resources, ResourceLocation texture) throws IOException
    {
        Optional<Resource> png = texture == null ? Optional.empty()
                : resources.getResource(new ResourceLocation(texture.getNamespace(), "textures/" + texture.getPath() + ".png"));
        return new TextureAtlasSprite(new SpriteContents(png.isPresent() ? NativeImage.read(png.get().open()) : NativeImage.missing()));
    }
}
