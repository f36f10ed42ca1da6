package org.selvabex.menti.v1_19_4.detection.resources;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.selvabex.menti.v1_19_4.TestPack;

class ResourceInspectionTest
{
    /**
     * One value per face: 0 where the model covers the face fully, 1 where it covers none of it.
     */
    private static final double[] COVERED = {0, 0, 0, 0, 0, 0};
    private static final double[] OPEN = {1, 1, 1, 1, 1, 1};
    private static final boolean[] ALL_CULLED = {true, true, true, true, true, true};
    /**
     * All false by default.
     */
    private static final boolean[] NONE_CULLED = new boolean[6];

    @BeforeEach
    void installPack(@TempDir Path folder) throws Exception
    {
        TestPack.install(folder);
    }

    @Test
    void modelsGiveTheirFaceCoverageAndCulledFacesThroughVariantsAndMultiparts()
    {
        ModelInspector inspector = new ModelInspector();
        inspector.setNames(new String[] {"test:stone", "test:variants", "test:parts"});

        ModelInspectionReport[] reports = inspector.inspectAll(true);

        assertArrayEquals(new ModelInspectionReport[] {
                new ModelInspectionReport("test:stone", COVERED, ALL_CULLED),
                new ModelInspectionReport("test:variants", OPEN, NONE_CULLED),
                new ModelInspectionReport("test:parts", COVERED, ALL_CULLED)}, reports);
    }

    @Test
    void texturesGiveTheirMeanInvertedAlpha()
    {
        BlockSpriteLoader loader = new BlockSpriteLoader();
        loader.setBlocks(new String[] {"test:stone", "test:glass", "test:variants"});

        NamedValue[] values = loader.loadSprites(true);

        assertEquals(3, values.length);
        assertEquals(new NamedValue("test:stone", 0), values[0]);
        assertEquals(new NamedValue("test:glass", 255 / 2.0), values[1]);
        // A block whose model has no elements gives a value with no number.
        assertEquals(new NamedValue("test:variants"), values[2]);
    }

    @Test
    void targetsThatAreNotRegisteredBlocksAreRefused()
    {
        String[] targets = {"test:stone", "test:unknown"};
        // One unregistered name is enough to refuse the whole list.
        assertThrows(IllegalArgumentException.class, () -> new ModelInspector().setNames(targets));
        assertThrows(IllegalArgumentException.class, () -> new BlockSpriteLoader().setBlocks(targets));
    }
}
