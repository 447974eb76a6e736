/*
 * Receives a new battery value for display.
 */
package com.SelvoTro.HomePage;

public interface UpdataPowerStatusInterface {
	public void updatePowerShowInfo (int powerStatus);
}
