/*
 * Holds 22 int constants, each named after its own value, which together cover every integer from
 * 2131296256 to 2131296277 once, declared out of order.
 */
package com.raltetix.rs.activity.res;

public final class ActivityExtraResourceIds {
	/**
	 * Being static final ints set to literals, these are compile-time constants that Java copies
	 * into each class that reads them, so changing a value needs those classes recompiled as well.
	 */
	public static final int extraResourceId2131296264 = 2131296264;
	public static final int extraResourceId2131296262 = 2131296262;
	public static final int extraResourceId2131296259 = 2131296259;
	public static final int extraResourceId2131296260 = 2131296260;
	public static final int extraResourceId2131296276 = 2131296276;
	public static final int extraResourceId2131296263 = 2131296263;
	public static final int extraResourceId2131296270 = 2131296270;
	public static final int extraResourceId2131296265 = 2131296265;
	public static final int extraResourceId2131296266 = 2131296266;
	public static final int extraResourceId2131296268 = 2131296268;
	public static final int extraResourceId2131296261 = 2131296261;
	/**
	 * Highest value of the run.
	 */
	public static final int extraResourceId2131296277 = 2131296277;
	public static final int extraResourceId2131296258 = 2131296258;
	public static final int extraResourceId2131296257 = 2131296257;
	public static final int extraResourceId2131296267 = 2131296267;
	public static final int extraResourceId2131296269 = 2131296269;
	public static final int extraResourceId2131296275 = 2131296275;
	/**
	 * Lowest value of the run.
	 */
	public static final int extraResourceId2131296256 = 2131296256;
	public static final int extraResourceId2131296273 = 2131296273;
	public static final int extraResourceId2131296272 = 2131296272;
	public static final int extraResourceId2131296271 = 2131296271;
	public static final int extraResourceId2131296274 = 2131296274;
}
