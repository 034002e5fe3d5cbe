/*
 * Declares seventy-five int constants, each named layoutId followed by its own value, so every
 * name and its value agree. Together the values cover every integer from 2130903040 through
 * 2130903114 with no gap or repeat, though they are not declared in numeric order. Each field is a
 * static final int set to a literal, which Java treats as a constant variable. Callers can
 * therefore use these fields in switch case labels, and they take each number at build time, so
 * changing a value means rebuilding every class that reads it.
 */
package com.raltetix.rs.activity.res;

/**
 * Marked final so no subclass can be declared. Every member is static, so reading a constant never
 * needs an instance.
 */
public final class LayoutIds {
	
	/**
	 * The list starts mid-range. From here the values rise by one through 2130903091, and then the
	 * sequence breaks.
	 */
	public static final int layoutId2130903066 = 2130903066;
	
	public static final int layoutId2130903067 = 2130903067;
	
	public static final int layoutId2130903068 = 2130903068;
	
	public static final int layoutId2130903069 = 2130903069;
	
	public static final int layoutId2130903070 = 2130903070;
	
	public static final int layoutId2130903071 = 2130903071;
	
	public static final int layoutId2130903072 = 2130903072;
	
	public static final int layoutId2130903073 = 2130903073;
	
	public static final int layoutId2130903074 = 2130903074;
	
	public static final int layoutId2130903075 = 2130903075;
	
	public static final int layoutId2130903076 = 2130903076;
	
	public static final int layoutId2130903077 = 2130903077;
	
	public static final int layoutId2130903078 = 2130903078;
	
	public static final int layoutId2130903079 = 2130903079;
	
	public static final int layoutId2130903080 = 2130903080;
	
	public static final int layoutId2130903081 = 2130903081;
	
	public static final int layoutId2130903082 = 2130903082;
	
	public static final int layoutId2130903083 = 2130903083;
	
	public static final int layoutId2130903084 = 2130903084;
	
	public static final int layoutId2130903085 = 2130903085;
	
	public static final int layoutId2130903086 = 2130903086;
	
	public static final int layoutId2130903087 = 2130903087;
	
	public static final int layoutId2130903088 = 2130903088;
	
	public static final int layoutId2130903089 = 2130903089;
	
	public static final int layoutId2130903090 = 2130903090;
	
	public static final int layoutId2130903091 = 2130903091;
	
	/**
	 * This is the lowest value in the class, placed between 2130903091 and 2130903092 rather than
	 * first. Declaration order has no effect on any value, so moving this line changes nothing.
	 */
	public static final int layoutId2130903040 = 2130903040;
	
	/**
	 * Counting resumes at 2130903092 and rises by one up to 2130903114, the highest value. That
	 * leaves 16580533 below Integer.MAX_VALUE, which is 2147483647 minus 2130903114.
	 */
	public static final int layoutId2130903092 = 2130903092;
	
	public static final int layoutId2130903093 = 2130903093;
	
	public static final int layoutId2130903094 = 2130903094;
	
	public static final int layoutId2130903095 = 2130903095;
	
	public static final int layoutId2130903096 = 2130903096;
	
	public static final int layoutId2130903097 = 2130903097;
	
	public static final int layoutId2130903098 = 2130903098;
	
	public static final int layoutId2130903099 = 2130903099;
	
	public static final int layoutId2130903100 = 2130903100;
	
	public static final int layoutId2130903101 = 2130903101;
	
	public static final int layoutId2130903102 = 2130903102;
	
	public static final int layoutId2130903103 = 2130903103;
	
	public static final int layoutId2130903104 = 2130903104;
	
	public static final int layoutId2130903105 = 2130903105;
	
	public static final int layoutId2130903106 = 2130903106;
	
	public static final int layoutId2130903107 = 2130903107;
	
	public static final int layoutId2130903108 = 2130903108;
	
	public static final int layoutId2130903109 = 2130903109;
	
	public static final int layoutId2130903110 = 2130903110;
	
	public static final int layoutId2130903111 = 2130903111;
	
	public static final int layoutId2130903112 = 2130903112;
	
	public static final int layoutId2130903113 = 2130903113;
	
	public static final int layoutId2130903114 = 2130903114;
	
	/**
	 * From here the constants fill the remaining stretch, 2130903041 through 2130903065. A new
	 * constant that follows the name-equals-value pattern and reuses any value from 2130903040 to
	 * 2130903114 would repeat an existing name and fail to build.
	 */
	public static final int layoutId2130903041 = 2130903041;
	
	public static final int layoutId2130903042 = 2130903042;
	
	public static final int layoutId2130903043 = 2130903043;
	
	public static final int layoutId2130903044 = 2130903044;
	
	public static final int layoutId2130903045 = 2130903045;
	
	public static final int layoutId2130903046 = 2130903046;
	
	public static final int layoutId2130903047 = 2130903047;
	
	public static final int layoutId2130903048 = 2130903048;
	
	public static final int layoutId2130903049 = 2130903049;
	
	public static final int layoutId2130903050 = 2130903050;
	
	public static final int layoutId2130903051 = 2130903051;
	
	public static final int layoutId2130903052 = 2130903052;
	
	public static final int layoutId2130903053 = 2130903053;
	
	public static final int layoutId2130903054 = 2130903054;
	
	public static final int layoutId2130903055 = 2130903055;
	
	public static final int layoutId2130903056 = 2130903056;
	
	public static final int layoutId2130903057 = 2130903057;
	
	public static final int layoutId2130903058 = 2130903058;
	
	public static final int layoutId2130903059 = 2130903059;
	
	public static final int layoutId2130903060 = 2130903060;
	
	public static final int layoutId2130903061 = 2130903061;
	
	public static final int layoutId2130903062 = 2130903062;
	
	public static final int layoutId2130903063 = 2130903063;
	
	public static final int layoutId2130903064 = 2130903064;
	
	/**
	 * This is the last declared field. Its value is one below 2130903066, where the first field
	 * began, which closes the run.
	 */
	public static final int layoutId2130903065 = 2130903065;
	
}
