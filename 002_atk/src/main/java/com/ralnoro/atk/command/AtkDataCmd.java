package com.ralnoro.atk.command;

import com.ralnoro.atk.model.AtkData;

/**
 * A command whose source is an {@link AtkData} describing the action
 * to perform. Use an instance of
 * {@link com.ralnoro.atk.AtkCommandDirector AtkCommandDirector} to run
 * multiple AtkCommands.
 *
 * @see	com.ralnoro.atk.AtkCommandDirector AtkCommandDirector
 */
public abstract class AtkDataCmd
extends AtkCmd {

    /**
     * This is the action to perform. Used by subclasses
     * to validate arguments, run and put (results).
     */
    protected transient AtkData _data;

    /**
     * Read the source data for the command.
     * @throws	AtkCommandException	if the source is set and is not an AtkData.
     * @see		AtkCommandException
     */
    public void init()
    throws AtkCommandException {
        // The superclass check runs first so subclasses can rely on it before the source is read.
        super.init();

        Object cmdSource = getSource();
        // A null source is allowed and leaves _data unchanged, possibly null, or holding data from
        // a previous init.
        if(cmdSource instanceof AtkData) {
            _data = (AtkData) cmdSource;
        }
        else if(cmdSource != null) {
            // Any source other than AtkData is rejected, so subclasses can assume _data is an
            // AtkData or null.
            throw new AtkCommandException (AtkRB.formatString("CmdSourceEx", new Object[] { cmdSource }));
        }
    } //end of init()

    /**
     * Return the AtkData instance taken from the command source.
     * @return	data specifying action to perform.
     */
    public AtkData getAtkData() {
        return _data;
    }

} //end of AtkDataCmd
