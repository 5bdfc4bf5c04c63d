package com.ralnoro.atk;

/**
 * Base interface for the ATK. This interface defines general constants
 * used in the ATK.
 *
 */
public interface Atk
{
	/** ATK build date. Value specifies date as decimal YYYYMMDD. */
	int BUILD = 19990510;
}
