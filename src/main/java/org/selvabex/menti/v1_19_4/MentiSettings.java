package org.selvabex.menti.v1_19_4;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
@Getter
public final class MentiSettings
{
    public final boolean allowJVMInjection;

    public final int permissionLevel;

    public final boolean doResourceInspection;

    /**
     * Array reference is shared, so callers can still change its elements after construction.
     */
    public final String[] resourceInspectionTargets;

}
