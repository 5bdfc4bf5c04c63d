package com.ralnoro.atk.command;

import com.ralnoro.atk.util.AtkRBBase;

/**
 * Resource bundle for the command classes.
 *
 * @see com.ralnoro.atk.util.AtkRBBase
 */
public final class AtkRB extends AtkRBBase
{
    /**
     * The single instance is created before the static block runs, so getResources loads into a
     * non-null bundle.
     */
    private static final AtkRB _rb = new AtkRB();

    static
    {
        getResources( _rb );
    }

    /**
     * Returns the message for the specified key in the default locale.
     *
     * @param aTag The key in the resource bundle to be looked up.
     * @see com.ralnoro.atk.util.AtkRBBase#getString
     */
    public static String getString( String aTag )
    {
        // Every lookup goes through the one shared bundle; no per-call loading.
        return getString( _rb, aTag );
    }

    /**
     * Formats the resource bundle value by the specified key with the objects parameter.
     *
     * @param aTag The key in the resource bundle to be looked up.
     * @param args The array of arguments to be inserted.
     * @see com.ralnoro.atk.util.AtkRBBase#formatString
     */
    public static String formatString( String aTag, Object[] args )
    {
        return formatString( _rb, aTag, args );
    }
}
