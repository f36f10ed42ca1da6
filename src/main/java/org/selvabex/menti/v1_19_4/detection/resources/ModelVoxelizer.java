/*
 * Builds a 16×16×16 boolean voxel grid from a block model's elements and tracks which block sides
 * should be culled. fromModel feeds each element to addElement. addElement rounds and clamps the
 * element's two corner vectors into voxel indices, fills the box between them and calls
 * markCulledFaces for every filled voxel. addCulledFace records a direction in fullFaces when the
 * element's face for that direction carries the same direction in f_111354_. faceSlice copies the
 * outermost voxel layer on a side into a 16×16 array through projectSlice. All sizes and bounds
 * come from the static constants table, which is filled when the class is initialized.
 */
package org.selvabex.menti.v1_19_4.detection.resources;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.block.model.BlockElement;
import net.minecraft.client.renderer.block.model.BlockElementFace;
import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.core.Direction;

import org.joml.Vector3f;
import org.joml.Vector3i;

public class ModelVoxelizer
{
    /**
     * Holds the grid size, the index bounds and the -1 axis marker read throughout the class.
     */
    private static int[] constants;
    /**
     * Indexed [x][y][z], each from 0 to 15; cells only go from false to true, because addElement
     * writes true and nothing clears them.
     */
    public final boolean[][][] occupancy;
    /**
     * Filled by addCulledFace across all elements added to this instance and read by isFaceCulled.
     */
    public final Set<Direction> fullFaces;

    public ModelVoxelizer()
    {
        this.occupancy = new boolean[ModelVoxelizer.constants[3]][ModelVoxelizer.constants[3]][ModelVoxelizer.constants[3]];
        this.fullFaces = new HashSet<>();
    }

    /**
     * Returns the live grid, so writes into the returned array change this voxelizer's state.
     */
    public boolean[][][] getOccupancy()
    {
        return this.occupancy;
    }

    public boolean isFaceCulled(final Direction direction)
    {
        return this.fullFaces.contains(direction);
    }

    public void addElement(final BlockElement element)
    {
        // Both corners are converted the same way; if a component of min exceeds max, that loop
        // runs zero times and the element fills nothing.
        final Vector3f from = element.f_111308_;
        final Vector3f to = element.f_111309_;
        // Example: from (0,0,0) and to (16,8,16) give min (0,0,0) and max (15,7,15), so the
        // inclusive loops fill 16×8×16 voxels, the lower half of the grid.
        final Vector3i min = toVoxelIndex(from);
        final Vector3i max = toVoxelIndex(to);
        int x = min.x;
        while (isLessOrEqual(x, max.x)) {
            int y = min.y;
            while (isLessOrEqual(y, max.y)) {
                int z = min.z;
                while (isLessOrEqual(z, max.z)) {
                    // constants[12] is 1, so this always stores true.
                    this.occupancy[x][y][z] = (ModelVoxelizer.constants[12] != 0);
                    // Runs for interior voxels too; markCulledFaces does nothing for them because
                    // no coordinate is 0 or 15.
                    this.markCulledFaces(element.f_111310_, x, y, z);
                    ++z;
                }
                ++y;
            }
            ++x;
        }
    }

    // Only the first matching boundary of the voxel is checked
    public void markCulledFaces(final Map<Direction, BlockElementFace> faces, final int x, final int y, final int z)
    {
        // For a voxel at (0, 0, 5), only WEST is tried and DOWN is not, because the x test matches
        // first.
        if (isZero(x)) {
            this.addCulledFace(faces, Direction.WEST);
        }
        else if (isEqual(x, ModelVoxelizer.constants[2])) {
            this.addCulledFace(faces, Direction.EAST);
        }
        else if (isZero(y)) {
            this.addCulledFace(faces, Direction.DOWN);
        }
        else if (isEqual(y, ModelVoxelizer.constants[2])) {
            this.addCulledFace(faces, Direction.UP);
        }
        else if (isZero(z)) {
            this.addCulledFace(faces, Direction.NORTH);
        }
        else if (isEqual(z, ModelVoxelizer.constants[2])) {
            this.addCulledFace(faces, Direction.SOUTH);
        }
    }

    public void addCulledFace(final Map<Direction, ? extends BlockElementFace> faces, final Direction dir)
    {
        // A recorded direction stays recorded, so later elements can only add sides, never remove
        // them.
        if (isNonZero(this.fullFaces.contains(dir) ? 1 : 0)) {
            return;
        }
        // An element with no face on this side contributes nothing for it.
        if (isZero(faces.containsKey(dir) ? 1 : 0)) {
            return;
        }
        final BlockElementFace face = faces.get(dir);
        // == is exact for enum constants, so dir is added only when the face's f_111354_ holds
        // that same direction; a null there leaves the set unchanged.
        if (isSame(face.f_111354_, dir)) {
            this.fullFaces.add(dir);
        }
    }

    public boolean[][] faceSlice(final Direction direction)
    {
        // Each case passes -1 for two axes and 0 or 15 for the third, selecting the outermost
        // layer on that side: DOWN reads y = 0 and SOUTH reads z = 15.
        switch (direction) {
            case DOWN: {
                return projectSlice(this.occupancy, ModelVoxelizer.constants[0], ModelVoxelizer.constants[1], ModelVoxelizer.constants[0]);
            }
            case UP: {
                return projectSlice(this.occupancy, ModelVoxelizer.constants[0], ModelVoxelizer.constants[2], ModelVoxelizer.constants[0]);
            }
            case EAST: {
                return projectSlice(this.occupancy, ModelVoxelizer.constants[2], ModelVoxelizer.constants[0], ModelVoxelizer.constants[0]);
            }
            case WEST: {
                return projectSlice(this.occupancy, ModelVoxelizer.constants[1], ModelVoxelizer.constants[0], ModelVoxelizer.constants[0]);
            }
            case NORTH: {
                return projectSlice(this.occupancy, ModelVoxelizer.constants[0], ModelVoxelizer.constants[0], ModelVoxelizer.constants[1]);
            }
            case SOUTH: {
                return projectSlice(this.occupancy, ModelVoxelizer.constants[0], ModelVoxelizer.constants[0], ModelVoxelizer.constants[2]);
            }
            default: {
                // Reached only for a direction not listed above, and yields an all-false 16×16
                // array.
                return new boolean[ModelVoxelizer.constants[3]][ModelVoxelizer.constants[3]];
            }
        }
    }

    public static int clampIndex(final int val)
    {
        // Limits a rounded coordinate to 0..16, so -3 becomes 0 and 20 becomes 16.
        return Math.max(ModelVoxelizer.constants[1], Math.min(ModelVoxelizer.constants[3], val));
    }

    // Maps a model coordinate (0..16) to a voxel index (0..15)
    public static int offsetIndex(final int index)
    {
        int n;
        // Maps 0 and 1 to voxel 0, 8 to 7 and 16 to 15, so the result always lies between 0 and
        // 15.
        if (isNonPositive(index)) {
            n = ModelVoxelizer.constants[1];
        }
        else {
            n = index - ModelVoxelizer.constants[12];
        }
        return n;
    }

    public static Vector3i toVoxelIndex(final Vector3f pos)
    {
        // Math.round on a float rounds halves up, so 7.5 becomes 8 and then voxel 7, while 0.4
        // becomes 0 and stays voxel 0.
        return new Vector3i(offsetIndex(clampIndex(Math.round(pos.x))), offsetIndex(clampIndex(Math.round(pos.y))), offsetIndex(clampIndex(Math.round(pos.z))));
    }

    // The first axis that is not -1 selects the layer to copy out of the grid
    public static boolean[][] projectSlice(final boolean[][][] grid, final int axis1, final int axis2, final int axis3)
    {
        // Starts all false, so both the early return and a call with every axis at -1 yield an
        // empty slice.
        final boolean[][] slice = new boolean[ModelVoxelizer.constants[3]][ModelVoxelizer.constants[3]];
        if (isGreaterThan(axis1, ModelVoxelizer.constants[3]) || isGreaterThan(axis2, ModelVoxelizer.constants[3]) || isGreaterThan(axis3, ModelVoxelizer.constants[3])) {
            return slice;
        }
        // With axis1 fixed, slice[a][b] = grid[axis1][a][b]; each row is contiguous, so arraycopy
        // copies it whole.
        if (isNotEqual(axis1, ModelVoxelizer.constants[0])) {
            int y = ModelVoxelizer.constants[1];
            while (isLessThan(y, ModelVoxelizer.constants[3])) {
                System.arraycopy(grid[axis1][y], ModelVoxelizer.constants[1], slice[y], ModelVoxelizer.constants[1], ModelVoxelizer.constants[3]);
                ++y;
            }
        }
        else if (isNotEqual(axis2, ModelVoxelizer.constants[0])) {
            // With axis2 fixed, slice[a][b] = grid[a][axis2][b].
            int y = ModelVoxelizer.constants[1];
            while (isLessThan(y, ModelVoxelizer.constants[3])) {
                System.arraycopy(grid[y][axis2], ModelVoxelizer.constants[1], slice[y], ModelVoxelizer.constants[1], ModelVoxelizer.constants[3]);
                ++y;
            }
        }
        else if (isNotEqual(axis3, ModelVoxelizer.constants[0])) {
            // With axis3 fixed, the wanted cells are not contiguous and are copied one by one;
            // here y and z run over the grid's first two axes.
            int y = ModelVoxelizer.constants[1];
            while (isLessThan(y, ModelVoxelizer.constants[3])) {
                int z = ModelVoxelizer.constants[1];
                while (isLessThan(z, ModelVoxelizer.constants[3])) {
                    slice[y][z] = grid[y][z][axis3];
                    ++z;
                }
                ++y;
            }
        }
        return slice;
    }

    public static ModelVoxelizer fromModel(final BlockModel model)
    {
        final ModelVoxelizer voxelizer = new ModelVoxelizer();
        // Because occupancy and fullFaces only grow, the result does not depend on the order of
        // the elements.
        final Iterator<BlockElement> iterator = model.m_111436_().iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final BlockElement element = iterator.next();
            voxelizer.addElement(element);
        }
        return voxelizer;
    }

    /**
     * The int-taking helpers below are also given 1 or 0 converted from boolean tests.
     */
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isNonPositive(final int n) {
        return n <= 0;
    }
    
    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    // [0] unused axis marker, [1] zero, [2] last voxel index, [3] grid size, [12] one
    private static void initConstants() {
        (ModelVoxelizer.constants = new int[60])[0] = -1;
        ModelVoxelizer.constants[1] = 0;
        ModelVoxelizer.constants[2] = 15;
        ModelVoxelizer.constants[3] = 16;
        ModelVoxelizer.constants[12] = 1;
    }
    
    static {
        // Runs once when the class is initialized, so the table is filled before the constructor
        // or any static method reads it; unset entries of the 60-slot array stay 0.
        initConstants();
    }
}
