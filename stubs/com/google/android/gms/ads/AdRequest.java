// Stand-in for the ad service's request (the real one is not served): it carries nothing, since no ad
// is ever fetched here.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
