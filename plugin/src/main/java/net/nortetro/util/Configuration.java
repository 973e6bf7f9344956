package net.nortetro.util;

/**
 * This interface defines standard locations methods
 * that configuration systems should also contain.
 *
 */
public interface Configuration{

	/**
	 * Adds default values to configuration file
	 */
	public void addDefaults();

	/**
	 * Loads keys (lines) from configuration file
	 */
	public void loadkeys();

	/**
	 * Loads keys if appropriate; calls addDefaults()
	 * if corrupted.
	 */
	public void configCheck();

	/**
	 * Whether the configuration file is protected from being reset
	 * @return True if protected
	 */
	public boolean isProtected();
}
