/** Stand-in for Amazon GameCircle's SubmitScoreResponse (not served by any registry). */
package com.amazon.ags.api.leaderboards;

public class SubmitScoreResponse {
	private final boolean error;

	public SubmitScoreResponse(boolean error) {
		this.error = error;
	}

	public boolean isError() {
		return error;
	}
}
