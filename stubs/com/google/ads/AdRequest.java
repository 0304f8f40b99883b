/*
 * Stand-in for the old AdMob SDK, which no registry serves: a request for an ad.
 */
package com.google.ads;

public class AdRequest {
	/**
	 * Empty in this stub, unlike the SDK's ErrorCode, which names the failure reasons.
	 */
	public enum ErrorCode {
	}

	private boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
