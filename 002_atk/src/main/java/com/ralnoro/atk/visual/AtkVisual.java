package com.ralnoro.atk.visual;

/**
 * Base visual interface for all visual components to be derived from.
 * This interface defines the basic constants which include ACTION, MODEL,
 * CLOSE and buttons. This interface is not required for visual components
 * however allows for the some standardization upon derivation
 */
public interface AtkVisual
{
    /**
     * These string values serve as shared keys, so implementors compare against the constants
     * rather than literals.
     */
    public static final String ACTION  = "action";
    public static final String MODEL   = "model";

    /**
     * Button identifiers are lowercase names; changing a value breaks any code matching on the old
     * string.
     */
    public static final String APPLY   = "apply";
    public static final String CANCEL  = "cancel";
    public static final String CLOSE   = "close";
    public static final String HELP    = "help";
    public static final String OK      = "ok";
}
