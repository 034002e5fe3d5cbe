package com.raltetix.config;

/** App-wide state flags shared by the screens. */
public final class AgentFlags {
	private AgentFlags() {
	}
}
