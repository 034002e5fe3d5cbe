/*
 * Declares 260 int constants, each named viewId followed by its own value, so names and values
 * match one for one and no value repeats. The values fill every integer from 2131361792 through
 * 2131362051, which is exactly 260 numbers. The declaration order follows no ascending or other
 * visible sort, so the smallest and largest values sit deep in the list. As static final int
 * fields set to literals, they are Java constant variables: callers may use them as switch case
 * labels and take each number at build time, so changing a value means rebuilding every class that
 * reads it.
 */
package com.raltetix.rs.activity.res;

/**
 * Marked final so no subclass can be declared, and every field is static, so no instance is needed
 * to read one. Because the order is unsorted, the quickest way to find a value is to search for
 * its digits in the field names.
 */
public final class ViewIds {
	
	/**
	 * The first declared field is not the lowest value. It lies 241 above the minimum, from
	 * 2131362033 minus 2131361792.
	 */
	public static final int viewId2131362033 = 2131362033;
	
	public static final int viewId2131361857 = 2131361857;
	
	public static final int viewId2131361810 = 2131361810;
	
	public static final int viewId2131362034 = 2131362034;
	
	public static final int viewId2131362030 = 2131362030;
	
	public static final int viewId2131362013 = 2131362013;
	
	public static final int viewId2131362037 = 2131362037;
	
	public static final int viewId2131361856 = 2131361856;
	
	public static final int viewId2131362038 = 2131362038;
	
	public static final int viewId2131361943 = 2131361943;
	
	public static final int viewId2131361893 = 2131361893;
	
	public static final int viewId2131362031 = 2131362031;
	
	public static final int viewId2131361868 = 2131361868;
	
	public static final int viewId2131361888 = 2131361888;
	
	public static final int viewId2131361986 = 2131361986;
	
	public static final int viewId2131361886 = 2131361886;
	
	public static final int viewId2131361930 = 2131361930;
	
	public static final int viewId2131361931 = 2131361931;
	
	public static final int viewId2131361987 = 2131361987;
	
	public static final int viewId2131361939 = 2131361939;
	
	public static final int viewId2131361948 = 2131361948;
	
	public static final int viewId2131361843 = 2131361843;
	
	public static final int viewId2131361953 = 2131361953;
	
	public static final int viewId2131361887 = 2131361887;
	
	public static final int viewId2131361956 = 2131361956;
	
	public static final int viewId2131361828 = 2131361828;
	
	public static final int viewId2131361846 = 2131361846;
	
	public static final int viewId2131362040 = 2131362040;
	
	public static final int viewId2131362022 = 2131362022;
	
	public static final int viewId2131361942 = 2131361942;
	
	public static final int viewId2131361941 = 2131361941;
	
	public static final int viewId2131361929 = 2131361929;
	
	public static final int viewId2131361945 = 2131361945;
	
	public static final int viewId2131361947 = 2131361947;
	
	public static final int viewId2131361946 = 2131361946;
	
	public static final int viewId2131361811 = 2131361811;
	
	public static final int viewId2131361908 = 2131361908;
	
	public static final int viewId2131361952 = 2131361952;
	
	public static final int viewId2131361998 = 2131361998;
	
	public static final int viewId2131361997 = 2131361997;
	
	public static final int viewId2131362001 = 2131362001;
	
	public static final int viewId2131362041 = 2131362041;
	
	public static final int viewId2131361950 = 2131361950;
	
	public static final int viewId2131361951 = 2131361951;
	
	public static final int viewId2131361971 = 2131361971;
	
	public static final int viewId2131361891 = 2131361891;
	
	public static final int viewId2131362043 = 2131362043;
	
	public static final int viewId2131361934 = 2131361934;
	
	public static final int viewId2131361815 = 2131361815;
	
	public static final int viewId2131361992 = 2131361992;
	
	public static final int viewId2131361808 = 2131361808;
	
	public static final int viewId2131361804 = 2131361804;
	
	public static final int viewId2131361806 = 2131361806;
	
	public static final int viewId2131361845 = 2131361845;
	
	public static final int viewId2131361897 = 2131361897;
	
	public static final int viewId2131361903 = 2131361903;
	
	public static final int viewId2131362032 = 2131362032;
	
	public static final int viewId2131361861 = 2131361861;
	
	public static final int viewId2131362025 = 2131362025;
	
	public static final int viewId2131361852 = 2131361852;
	
	public static final int viewId2131361854 = 2131361854;
	
	public static final int viewId2131361809 = 2131361809;
	
	public static final int viewId2131361805 = 2131361805;
	
	public static final int viewId2131361799 = 2131361799;
	
	public static final int viewId2131361801 = 2131361801;
	
	public static final int viewId2131362048 = 2131362048;
	
	public static final int viewId2131361911 = 2131361911;
	
	public static final int viewId2131361912 = 2131361912;
	
	/**
	 * These four fields hold 2131361918 to 2131361921, with the last two declared in swapped
	 * order. The two fields just above add 1911 and 1912 to this stretch.
	 */
	public static final int viewId2131361918 = 2131361918;
	
	public static final int viewId2131361919 = 2131361919;
	
	public static final int viewId2131361921 = 2131361921;
	
	public static final int viewId2131361920 = 2131361920;
	
	public static final int viewId2131361944 = 2131361944;
	
	public static final int viewId2131361949 = 2131361949;
	
	public static final int viewId2131361940 = 2131361940;
	
	public static final int viewId2131361827 = 2131361827;
	
	public static final int viewId2131362042 = 2131362042;
	
	public static final int viewId2131361823 = 2131361823;
	
	public static final int viewId2131361822 = 2131361822;
	
	public static final int viewId2131361889 = 2131361889;
	
	public static final int viewId2131361905 = 2131361905;
	
	public static final int viewId2131361894 = 2131361894;
	
	public static final int viewId2131361972 = 2131361972;
	
	public static final int viewId2131361928 = 2131361928;
	
	public static final int viewId2131361967 = 2131361967;
	
	/**
	 * Nine consecutive values start here, 2131361957 through 2131361965, declared in ascending
	 * order.
	 */
	public static final int viewId2131361957 = 2131361957;
	
	public static final int viewId2131361958 = 2131361958;
	
	public static final int viewId2131361959 = 2131361959;
	
	public static final int viewId2131361960 = 2131361960;
	
	public static final int viewId2131361961 = 2131361961;
	
	public static final int viewId2131361962 = 2131361962;
	
	public static final int viewId2131361963 = 2131361963;
	
	public static final int viewId2131361964 = 2131361964;
	
	public static final int viewId2131361965 = 2131361965;
	
	/**
	 * Another ascending run, 2131361973 through 2131361978, follows. The next three fields, 1968,
	 * 1979 and 1970, break the order.
	 */
	public static final int viewId2131361973 = 2131361973;
	
	public static final int viewId2131361974 = 2131361974;
	
	public static final int viewId2131361975 = 2131361975;
	
	public static final int viewId2131361976 = 2131361976;
	
	public static final int viewId2131361977 = 2131361977;
	
	public static final int viewId2131361978 = 2131361978;
	
	public static final int viewId2131361968 = 2131361968;
	
	public static final int viewId2131361979 = 2131361979;
	
	public static final int viewId2131361970 = 2131361970;
	
	public static final int viewId2131362035 = 2131362035;
	
	public static final int viewId2131362029 = 2131362029;
	
	public static final int viewId2131361812 = 2131361812;
	
	public static final int viewId2131361802 = 2131361802;
	
	public static final int viewId2131361798 = 2131361798;
	
	public static final int viewId2131361800 = 2131361800;
	
	public static final int viewId2131361927 = 2131361927;
	
	public static final int viewId2131361794 = 2131361794;
	
	public static final int viewId2131362012 = 2131362012;
	
	/**
	 * After 1863 and 1864, two runs of three appear with the higher run first: 1879 to 1881, then
	 * 1876 to 1878.
	 */
	public static final int viewId2131361863 = 2131361863;
	
	public static final int viewId2131361864 = 2131361864;
	
	public static final int viewId2131361879 = 2131361879;
	
	public static final int viewId2131361880 = 2131361880;
	
	public static final int viewId2131361881 = 2131361881;
	
	public static final int viewId2131361876 = 2131361876;
	
	public static final int viewId2131361877 = 2131361877;
	
	public static final int viewId2131361878 = 2131361878;
	
	/**
	 * 2131361860 is declared between 1869 and a run from 1870 to 1875. Together these fields cover
	 * 1869 through 1875 apart from that one outlier.
	 */
	public static final int viewId2131361869 = 2131361869;
	
	public static final int viewId2131361860 = 2131361860;
	
	public static final int viewId2131361870 = 2131361870;
	
	public static final int viewId2131361871 = 2131361871;
	
	public static final int viewId2131361872 = 2131361872;
	
	public static final int viewId2131361873 = 2131361873;
	
	public static final int viewId2131361874 = 2131361874;
	
	public static final int viewId2131361875 = 2131361875;
	
	public static final int viewId2131361795 = 2131361795;
	
	public static final int viewId2131361955 = 2131361955;
	
	public static final int viewId2131361895 = 2131361895;
	
	public static final int viewId2131361907 = 2131361907;
	
	public static final int viewId2131361824 = 2131361824;
	
	public static final int viewId2131361830 = 2131361830;
	
	public static final int viewId2131361819 = 2131361819;
	
	public static final int viewId2131362044 = 2131362044;
	
	/**
	 * The four values 2131361988 through 2131361991 are declared here in shuffled order: 1990,
	 * 1988, 1991, 1989.
	 */
	public static final int viewId2131361990 = 2131361990;
	
	public static final int viewId2131361988 = 2131361988;
	
	public static final int viewId2131361991 = 2131361991;
	
	public static final int viewId2131361989 = 2131361989;
	
	public static final int viewId2131361866 = 2131361866;
	
	public static final int viewId2131361993 = 2131361993;
	
	public static final int viewId2131361995 = 2131361995;
	
	public static final int viewId2131361994 = 2131361994;
	
	public static final int viewId2131362045 = 2131362045;
	
	public static final int viewId2131361867 = 2131361867;
	
	/**
	 * With the 1911 to 1921 fields higher up, these complete an unbroken stretch from 2131361911
	 * to 2131361926. Here they come in pairs nine apart, 1913 with 1922, 1915 with 1924, 1917 with
	 * 1926, 1916 with 1925 and 1914 with 1923, and 2131361981 is placed between the last two
	 * pairs.
	 */
	public static final int viewId2131361913 = 2131361913;
	
	public static final int viewId2131361922 = 2131361922;
	
	public static final int viewId2131361915 = 2131361915;
	
	public static final int viewId2131361924 = 2131361924;
	
	public static final int viewId2131361917 = 2131361917;
	
	public static final int viewId2131361926 = 2131361926;
	
	public static final int viewId2131361916 = 2131361916;
	
	public static final int viewId2131361925 = 2131361925;
	
	public static final int viewId2131361981 = 2131361981;
	
	public static final int viewId2131361914 = 2131361914;
	
	public static final int viewId2131361923 = 2131361923;
	
	public static final int viewId2131361826 = 2131361826;
	
	public static final int viewId2131362006 = 2131362006;
	
	public static final int viewId2131361813 = 2131361813;
	
	public static final int viewId2131361814 = 2131361814;
	
	public static final int viewId2131361821 = 2131361821;
	
	public static final int viewId2131361898 = 2131361898;
	
	public static final int viewId2131361896 = 2131361896;
	
	public static final int viewId2131361906 = 2131361906;
	
	public static final int viewId2131361904 = 2131361904;
	
	public static final int viewId2131361883 = 2131361883;
	
	public static final int viewId2131361882 = 2131361882;
	
	public static final int viewId2131362007 = 2131362007;
	
	public static final int viewId2131361933 = 2131361933;
	
	public static final int viewId2131361900 = 2131361900;
	
	public static final int viewId2131361909 = 2131361909;
	
	public static final int viewId2131361862 = 2131361862;
	
	public static final int viewId2131361847 = 2131361847;
	
	public static final int viewId2131361825 = 2131361825;
	
	public static final int viewId2131361980 = 2131361980;
	
	public static final int viewId2131361884 = 2131361884;
	
	public static final int viewId2131361885 = 2131361885;
	
	public static final int viewId2131361983 = 2131361983;
	
	public static final int viewId2131361985 = 2131361985;
	
	public static final int viewId2131362046 = 2131362046;
	
	public static final int viewId2131362028 = 2131362028;
	
	public static final int viewId2131362026 = 2131362026;
	
	public static final int viewId2131361996 = 2131361996;
	
	public static final int viewId2131361892 = 2131361892;
	
	public static final int viewId2131361829 = 2131361829;
	
	/**
	 * These values descend from 2131361841 to 2131361834. The two values the run skips, 1839 and
	 * 1836, are declared near the end of the class.
	 */
	public static final int viewId2131361841 = 2131361841;
	
	public static final int viewId2131361840 = 2131361840;
	
	public static final int viewId2131361838 = 2131361838;
	
	public static final int viewId2131361837 = 2131361837;
	
	public static final int viewId2131361835 = 2131361835;
	
	public static final int viewId2131361834 = 2131361834;
	
	public static final int viewId2131361816 = 2131361816;
	
	public static final int viewId2131361818 = 2131361818;
	
	public static final int viewId2131362014 = 2131362014;
	
	public static final int viewId2131362039 = 2131362039;
	
	public static final int viewId2131362015 = 2131362015;
	
	public static final int viewId2131361831 = 2131361831;
	
	public static final int viewId2131362009 = 2131362009;
	
	public static final int viewId2131362036 = 2131362036;
	
	public static final int viewId2131361937 = 2131361937;
	
	public static final int viewId2131361938 = 2131361938;
	
	public static final int viewId2131361858 = 2131361858;
	
	public static final int viewId2131362023 = 2131362023;
	
	public static final int viewId2131361832 = 2131361832;
	
	public static final int viewId2131362024 = 2131362024;
	
	public static final int viewId2131361984 = 2131361984;
	
	/**
	 * 2131361793 sits here, far from both 1792 and 1794. This shows again that neighbouring values
	 * are not neighbouring declarations.
	 */
	public static final int viewId2131361793 = 2131361793;
	
	public static final int viewId2131361999 = 2131361999;
	
	public static final int viewId2131361842 = 2131361842;
	
	public static final int viewId2131362000 = 2131362000;
	
	public static final int viewId2131361982 = 2131361982;
	
	public static final int viewId2131362008 = 2131362008;
	
	public static final int viewId2131361796 = 2131361796;
	
	public static final int viewId2131361899 = 2131361899;
	
	public static final int viewId2131361890 = 2131361890;
	
	public static final int viewId2131361865 = 2131361865;
	
	public static final int viewId2131362027 = 2131362027;
	
	/**
	 * This is the smallest value in the class, 2131361792, and it marks the lower bound of the
	 * filled range.
	 */
	public static final int viewId2131361792 = 2131361792;
	
	public static final int viewId2131361901 = 2131361901;
	
	/**
	 * Five consecutive values, 2131362016 through 2131362020, run in order here. 2131362021
	 * follows three fields later, after 1797 and 1910.
	 */
	public static final int viewId2131362016 = 2131362016;
	
	public static final int viewId2131362017 = 2131362017;
	
	public static final int viewId2131362018 = 2131362018;
	
	public static final int viewId2131362019 = 2131362019;
	
	public static final int viewId2131362020 = 2131362020;
	
	public static final int viewId2131361797 = 2131361797;
	
	public static final int viewId2131361910 = 2131361910;
	
	public static final int viewId2131362021 = 2131362021;
	
	public static final int viewId2131361817 = 2131361817;
	
	public static final int viewId2131361859 = 2131361859;
	
	public static final int viewId2131361969 = 2131361969;
	
	public static final int viewId2131362011 = 2131362011;
	
	public static final int viewId2131362047 = 2131362047;
	
	public static final int viewId2131362010 = 2131362010;
	
	public static final int viewId2131361902 = 2131361902;
	
	public static final int viewId2131362002 = 2131362002;
	
	public static final int viewId2131361807 = 2131361807;
	
	public static final int viewId2131361803 = 2131361803;
	
	public static final int viewId2131361932 = 2131361932;
	
	public static final int viewId2131361844 = 2131361844;
	
	public static final int viewId2131361966 = 2131361966;
	
	public static final int viewId2131361855 = 2131361855;
	
	/**
	 * 1851, 1849, 1850 and 1853 appear here. 1852 and 1854, which complete 1849 to 1854, are
	 * declared together much higher up.
	 */
	public static final int viewId2131361851 = 2131361851;
	
	public static final int viewId2131361849 = 2131361849;
	
	public static final int viewId2131361850 = 2131361850;
	
	public static final int viewId2131361853 = 2131361853;
	
	public static final int viewId2131362005 = 2131362005;
	
	public static final int viewId2131362003 = 2131362003;
	
	public static final int viewId2131361935 = 2131361935;
	
	public static final int viewId2131361936 = 2131361936;
	
	public static final int viewId2131362004 = 2131362004;
	
	public static final int viewId2131361839 = 2131361839;
	
	public static final int viewId2131361833 = 2131361833;
	
	/**
	 * This is the largest value, 2131362051. It is followed by 2050 and 2049 in descending order,
	 * and 16121596 remains below Integer.MAX_VALUE, from 2147483647 minus 2131362051.
	 */
	public static final int viewId2131362051 = 2131362051;
	
	public static final int viewId2131361954 = 2131361954;
	
	public static final int viewId2131362050 = 2131362050;
	
	public static final int viewId2131362049 = 2131362049;
	
	public static final int viewId2131361848 = 2131361848;
	
	public static final int viewId2131361820 = 2131361820;
	
	/**
	 * This last field's value, 2131361836, is one of the two left out of the descending run
	 * earlier. Since the count of fields equals the span of values, any added constant that keeps
	 * the name-equals-value pattern must lie outside 2131361792 to 2131362051, or its name would
	 * clash and the class would not build.
	 */
	public static final int viewId2131361836 = 2131361836;
	
}
