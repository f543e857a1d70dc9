/*
 * Holds data only: one hundred thirty int arrays of attribute ids and a set of int position
 * constants, with no methods and no instance state. A value is read as
 * STYLEABLE_n[STYLEABLE_n_INDEX_i], so each position constant is bound to one array and to the
 * element order of that array. The arrays are built when the class is first initialized. The
 * position constants are compile-time constants, so javac copies their values into every class
 * that reads them. The same id often sits at different positions in different arrays, so a
 * position taken from one array's constant means nothing in another array.
 */
package app.resources;

/**
 * Attribute id arrays for styled views. Each STYLEABLE_n_INDEX_i constant is the
 * position i of an attribute inside the array STYLEABLE_n.
 */
public final class ResourceIds {

    /**
     * Twenty-nine ids, so valid positions run 0 through 28 and any other position throws
     * ArrayIndexOutOfBoundsException. As with every array here, element order is part of the
     * contract: inserting or removing an id shifts every later id down or up by one, and each
     * position constant that points past the change then reads a different id.
     */
    public static final int[] STYLEABLE_1 = {
            2130968651, 2130968658, 2130968659, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842,
            2130968843, 2130968884, 2130968912, 2130968913, 2130968943, 2130969042, 2130969049, 2130969055,
            2130969056, 2130969071, 2130969091, 2130969113, 2130969248, 2130969340, 2130969398, 2130969418,
            2130969419, 2130969545, 2130969549, 2130969661, 2130969673
    };
    /**
     * A single id, so 0 is the only valid position. The same value 16842931 also opens
     * STYLEABLE_40 and STYLEABLE_62, so position 0 happens to return the same id in all three
     * arrays.
     */
    public static final int[] STYLEABLE_2 = {
            16842931
    };
    /**
     * The one id here, 16843071, is at position 0 in this array and in STYLEABLE_25. It is at
     * position 3 in STYLEABLE_120 and position 11 in STYLEABLE_35 (for example STYLEABLE_35[11] ==
     * STYLEABLE_3[0]). This is why an index must always be paired with the array it was written
     * for.
     */
    public static final int[] STYLEABLE_3 = {
            16843071
    };
    /**
     * Has length 0. Any element read throws ArrayIndexOutOfBoundsException, and a loop bounded by
     * its length runs zero times.
     */
    public static final int[] STYLEABLE_4 = {
    };
    /**
     * Its first two ids match positions 0 and 1 of STYLEABLE_1, but position 2 differs (2130968798
     * here against 2130968659 there). A shared prefix therefore does not let positions carry over
     * between the two arrays.
     */
    public static final int[] STYLEABLE_5 = {
            2130968651, 2130968658, 2130968798, 2130969042, 2130969549, 2130969673
    };
    public static final int[] STYLEABLE_6 = {
            2130968968, 2130969098
    };
    public static final int[] STYLEABLE_7 = {
            16842994, 2130968709, 2130968710, 2130969236, 2130969237, 2130969335, 2130969495, 2130969497
    };
    /**
     * STYLEABLE_111 lists the same six ids in the same order, but each initializer creates its own
     * array object. A comparison with == is false, while java.util.Arrays.equals returns true.
     */
    public static final int[] STYLEABLE_8 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * 16843161 sits at position 1 here but at position 0 in STYLEABLE_10 and STYLEABLE_112.
     * Reading position 0 here gives 16842960 instead.
     */
    public static final int[] STYLEABLE_9 = {
            16842960, 16843161
    };
    public static final int[] STYLEABLE_10 = {
            16843161, 16843849, 16843850, 16843851
    };
    public static final int[] STYLEABLE_11 = {
            16842964, 16843919, 16844096, 2130968943, 2130968969, 2130969226, 2130969227, 2130969538
    };
    public static final int[] STYLEABLE_12 = {
            2130969532, 2130969533, 2130969535, 2130969536
    };
    public static final int[] STYLEABLE_13 = {
            2130969222, 2130969223
    };
    public static final int[] STYLEABLE_14 = {
            16843033, 2130969521, 2130969659, 2130969660
    };
    public static final int[] STYLEABLE_15 = {
            16843074, 2130969655, 2130969656, 2130969657
    };
    public static final int[] STYLEABLE_16 = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static final int[] STYLEABLE_17 = {
            16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968925, 2130968926,
            2130968927, 2130968928, 2130968930, 2130968931, 2130968932, 2130968933, 2130968946, 2130968996,
            2130969020, 2130969029, 2130969139, 2130969229, 2130969597, 2130969631
    };
    /**
     * The longest array in the class, with 127 ids at positions 0 through 126. Its size is worth
     * checking before any position arithmetic against it.
     */
    public static final int[] STYLEABLE_18 = {
            16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968610, 2130968615, 2130968618, 2130968619, 2130968620, 2130968621, 2130968644,
            2130968685, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968712, 2130968713,
            2130968746, 2130968755, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811,
            2130968812, 2130968819, 2130968820, 2130968827, 2130968854, 2130968903, 2130968908, 2130968909,
            2130968917, 2130968919, 2130968935, 2130968936, 2130968939, 2130968940, 2130968942, 2130969055,
            2130969085, 2130969232, 2130969233, 2130969234, 2130969235, 2130969238, 2130969239, 2130969240,
            2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969370, 2130969371,
            2130969372, 2130969397, 2130969399, 2130969426, 2130969428, 2130969429, 2130969430, 2130969457,
            2130969467, 2130969469, 2130969470, 2130969509, 2130969510, 2130969561, 2130969608, 2130969610,
            2130969611, 2130969612, 2130969614, 2130969615, 2130969616, 2130969617, 2130969625, 2130969626,
            2130969676, 2130969677, 2130969678, 2130969679, 2130969725, 2130969740, 2130969741, 2130969742,
            2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749
    };
    public static final int[] STYLEABLE_19 = {
            2130968652, 2130968662, 2130968664, 2130969057, 2130969283, 2130969349, 2130969724
    };
    public static final int[] STYLEABLE_20 = {
            16843065, 2130969047, 2130969093, 2130969296, 2130969484, 2130969486, 2130969686, 2130969689,
            2130969691
    };
    public static final int[] STYLEABLE_21 = {
            2130968660, 2130968943, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130969050,
            2130969363, 2130969365, 2130969366
    };
    public static final int[] STYLEABLE_22 = {
            2130969108
    };
    public static final int[] STYLEABLE_23 = {
            16843039, 16843840, 2130968660, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675,
            2130968677, 2130968678, 2130968679, 2130969036, 2130969363, 2130969365, 2130969366, 2130969369,
            2130969477, 2130969480
    };
    /**
     * A single id, so position 0 is the only valid one.
     */
    public static final int[] STYLEABLE_24 = {
            2130968628
    };
    public static final int[] STYLEABLE_25 = {
            16843071, 16843072, 2130968723, 2130968724, 2130968725, 2130968727, 2130968728, 2130968729,
            2130968844, 2130968845, 2130968847, 2130968848, 2130968850
    };
    public static final int[] STYLEABLE_26 = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968749, 2130968750,
            2130968753, 2130968754, 2130968756, 2130968757, 2130968758, 2130968760, 2130968761, 2130968762,
            2130968763, 2130968764, 2130968765, 2130968766, 2130968771, 2130968772, 2130968773, 2130968775,
            2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968958,
            2130969048, 2130969072, 2130969077, 2130969441, 2130969477, 2130969480, 2130969491, 2130969627,
            2130969636
    };
    public static final int[] STYLEABLE_27 = {
            2130968748, 2130968767, 2130968768, 2130968769, 2130969471, 2130969498, 2130969500
    };
    public static final int[] STYLEABLE_28 = {
            2130969094, 2130969096, 2130969097
    };
    public static final int[] STYLEABLE_29 = {
            2130968787, 2130968790
    };
    public static final int[] STYLEABLE_30 = {
            2130968788, 2130969275, 2130969472
    };
    public static final int[] STYLEABLE_31 = {
            2130968802, 2130968803, 2130968852, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975,
            2130968976, 2130968977, 2130968980, 2130969031, 2130969287, 2130969450, 2130969452, 2130969539,
            2130969661, 2130969663, 2130969664, 2130969675
    };
    public static final int[] STYLEABLE_32 = {
            2130969152, 2130969153
    };
    public static final int[] STYLEABLE_33 = {
            16843173, 16843551, 16844359, 2130968629, 2130969134
    };
    public static final int[] STYLEABLE_34 = {
            16843015, 2130968707, 2130968714, 2130968715
    };
    /**
     * STYLEABLE_36, STYLEABLE_38 and STYLEABLE_60 share long runs of ids with this array, but
     * their positions do not line up. For example, 16842972 is position 2 here and in
     * STYLEABLE_38, but position 6 in STYLEABLE_36 because five other ids come before it there.
     */
    public static final int[] STYLEABLE_35 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968635,
            2130968666, 2130968667, 2130968668, 2130968741, 2130968833, 2130968834, 2130968924, 2130969000,
            2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008,
            2130969009, 2130969010, 2130969011, 2130969012, 2130969014, 2130969015, 2130969016, 2130969017,
            2130969018, 2130969038, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
            2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167,
            2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
            2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
            2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
            2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199,
            2130969201, 2130969202, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
            2130969212, 2130969215, 2130969225, 2130969329, 2130969330, 2130969380, 2130969389, 2130969395,
            2130969420, 2130969421, 2130969422, 2130969694, 2130969696, 2130969698, 2130969730
    };
    /**
     * This array differs from STYLEABLE_35 near its start, so ids that both arrays hold, such as
     * 2130969154, end up at different positions in each.
     */
    public static final int[] STYLEABLE_36 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968666, 2130968667, 2130968668,
            2130968741, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968830, 2130968833,
            2130968834, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006,
            2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969014, 2130969015,
            2130969016, 2130969017, 2130969018, 2130969038, 2130969145, 2130969154, 2130969155, 2130969156,
            2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164,
            2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172,
            2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180,
            2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188,
            2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196,
            2130969197, 2130969198, 2130969199, 2130969201, 2130969202, 2130969206, 2130969207, 2130969208,
            2130969209, 2130969210, 2130969211, 2130969212, 2130969215, 2130969220, 2130969225
    };
    public static final int[] STYLEABLE_37 = {
            2130968836, 2130969394
    };
    public static final int[] STYLEABLE_38 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968634, 2130968635, 2130968666, 2130968667, 2130968668, 2130968741, 2130968829, 2130968833,
            2130968834, 2130968902, 2130968924, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004,
            2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012,
            2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969038, 2130969154, 2130969155,
            2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163,
            2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171,
            2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180,
            2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188,
            2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969196, 2130969197,
            2130969198, 2130969199, 2130969201, 2130969202, 2130969206, 2130969207, 2130969208, 2130969209,
            2130969210, 2130969211, 2130969212, 2130969215, 2130969225, 2130969329, 2130969330, 2130969380,
            2130969389, 2130969395, 2130969422, 2130969696, 2130969698
    };
    public static final int[] STYLEABLE_39 = {
            2130969133, 2130969537
    };
    public static final int[] STYLEABLE_40 = {
            16842931, 2130969149, 2130969150, 2130969151, 2130969200, 2130969213, 2130969214
    };
    public static final int[] STYLEABLE_41 = {
            2130968642, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968885,
            2130968886, 2130968887, 2130969293
    };
    public static final int[] STYLEABLE_42 = {
            2130968640, 2130968641, 2130968665, 2130968805, 2130968929, 2130969035, 2130969508, 2130969643
    };
    public static final int[] STYLEABLE_43 = {
            2130968801, 2130968943, 2130968978, 2130969048, 2130969491, 2130969496
    };
    public static final int[] STYLEABLE_44 = {
            2130968669, 2130968670
    };
    public static final int[] STYLEABLE_45 = {
            16842766, 2130968660, 2130968661, 2130968684, 2130968943, 2130968958, 2130968986, 2130968987,
            2130969048, 2130969058, 2130969285, 2130969416, 2130969441, 2130969477, 2130969480, 2130969491,
            2130969715
    };
    public static final int[] STYLEABLE_46 = {
            2130968669
    };
    public static final int[] STYLEABLE_47 = {
            2130969122, 2130969230
    };
    /**
     * Seven ids, each one more than the one before it. This pattern is not general: STYLEABLE_117
     * skips a value partway through.
     */
    public static final int[] STYLEABLE_48 = {
            2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027
    };
    public static final int[] STYLEABLE_49 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969019, 2130969028, 2130969029, 2130969030,
            2130969704
    };
    public static final int[] STYLEABLE_50 = {
            16843017, 16843264, 2130969032
    };
    public static final int[] STYLEABLE_51 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    public static final int[] STYLEABLE_52 = {
            16843173, 16844052
    };
    public static final int[] STYLEABLE_53 = {
            2130968631, 2130968680, 2130968701, 2130968853, 2130968875, 2130969086, 2130969087, 2130969088,
            2130969089, 2130969361, 2130969443, 2130969444, 2130969445, 2130969732
    };
    /**
     * The same four ids fill positions 12 through 15 of STYLEABLE_23. STYLEABLE_23_INDEX_12 (12)
     * therefore reads 2130969363 from STYLEABLE_23, while the same id is at position 0 here.
     */
    public static final int[] STYLEABLE_54 = {
            2130969363, 2130969365, 2130969366, 2130969369
    };
    public static final int[] STYLEABLE_55 = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968877, 2130969034, 2130969329, 2130969331, 2130969694, 2130969696,
            2130969698
    };
    public static final int[] STYLEABLE_56 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968877, 2130969034, 2130969329, 2130969331, 2130969696, 2130969698, 2130969734,
            2130969735, 2130969736, 2130969737, 2130969738
    };
    public static final int[] STYLEABLE_57 = {
            2130968877, 2130968924, 2130969034, 2130969131, 2130969331, 2130969380, 2130969383, 2130969384,
            2130969385, 2130969386, 2130969501, 2130969696
    };
    public static final int[] STYLEABLE_58 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968877, 2130969034, 2130969329, 2130969331, 2130969696, 2130969698, 2130969733,
            2130969734, 2130969735, 2130969736, 2130969737
    };
    public static final int[] STYLEABLE_59 = {
            2130969034, 2130969331, 2130969332, 2130969333, 2130969351, 2130969353, 2130969354, 2130969700,
            2130969701, 2130969702, 2130969727, 2130969728, 2130969729
    };
    public static final int[] STYLEABLE_60 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968666, 2130968667, 2130968668, 2130968741, 2130968833, 2130968834, 2130969038, 2130969154,
            2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162,
            2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170,
            2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178,
            2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186,
            2130969187, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
            2130969196, 2130969197, 2130969198, 2130969199, 2130969201, 2130969202, 2130969206, 2130969207,
            2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969215, 2130969225, 2130969284,
            2130969289, 2130969295, 2130969299
    };
    public static final int[] STYLEABLE_61 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968913, 2130968918, 2130969290, 2130969490
    };
    public static final int[] STYLEABLE_62 = {
            16842931, 16842996, 16842997, 16843137
    };
    public static final int[] STYLEABLE_63 = {
            2130969090, 2130969095
    };
    public static final int[] STYLEABLE_64 = {
            16843436, 16843437
    };
    public static final int[] STYLEABLE_65 = {
            2130968653, 2130968654, 2130968655, 2130968656
    };
    public static final int[] STYLEABLE_66 = {
            2130969252, 2130969253, 2130969254, 2130969255, 2130969256
    };
    public static final int[] STYLEABLE_67 = {
            16843296
    };
    public static final int[] STYLEABLE_68 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968660, 2130968661, 2130968861,
            2130968943, 2130969071, 2130969073, 2130969074, 2130969075, 2130969078, 2130969079, 2130969441,
            2130969477, 2130969480, 2130969540, 2130969541
    };
    public static final int[] STYLEABLE_69 = {
            2130968747, 2130969471, 2130969500
    };
    public static final int[] STYLEABLE_70 = {
            16843277, 2130968888, 2130968889, 2130968890, 2130968891, 2130969346, 2130969427, 2130969750,
            2130969751, 2130969752
    };
    public static final int[] STYLEABLE_71 = {
            16843191, 16843192, 16843193, 16843194, 2130969106, 2130969115, 2130969116, 2130969123,
            2130969124, 2130969128
    };
    public static final int[] STYLEABLE_72 = {
            16843237, 2130968726, 2130968749, 2130968751, 2130968752, 2130968753, 2130969441, 2130969477,
            2130969480, 2130969534, 2130969540, 2130969541
    };
    /**
     * This array and STYLEABLE_74 hold the same two ids in the same order, so STYLEABLE_73_INDEX_0
     * and STYLEABLE_74_INDEX_0 (both 0) read the same value, 2130968714, from their own arrays.
     * They remain two separate objects.
     */
    public static final int[] STYLEABLE_73 = {
            2130968714, 2130969717
    };
    public static final int[] STYLEABLE_74 = {
            2130968714, 2130969717
    };
    /**
     * This pair of ids also sits at positions 16 and 17 of STYLEABLE_23, 37 and 38 of
     * STYLEABLE_26, 7 and 8 of STYLEABLE_72, and 55 and 56 of STYLEABLE_120. Here they sit at
     * positions 0 and 1, which STYLEABLE_75_INDEX_0 and STYLEABLE_75_INDEX_1 name.
     */
    public static final int[] STYLEABLE_75 = {
            2130969477, 2130969480
    };
    public static final int[] STYLEABLE_76 = {
            16843958, 16844159, 2130969229
    };
    public static final int[] STYLEABLE_77 = {
            16842804, 16844159, 2130969229
    };
    public static final int[] STYLEABLE_78 = {
            2130968789, 2130969132
    };
    public static final int[] STYLEABLE_79 = {
            2130969339, 2130969546, 2130969662
    };
    public static final int[] STYLEABLE_80 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static final int[] STYLEABLE_81 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968630, 2130968837,
            2130969078, 2130969079, 2130969350, 2130969485, 2130969681
    };
    public static final int[] STYLEABLE_82 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969415, 2130969542
    };
    public static final int[] STYLEABLE_83 = {
            2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305
    };
    public static final int[] STYLEABLE_84 = {
            2130968634, 2130968635, 2130968924, 2130969328, 2130969330, 2130969380, 2130969420, 2130969421,
            2130969422, 2130969696
    };
    public static final int[] STYLEABLE_85 = {
            2130969352, 2130969355
    };
    public static final int[] STYLEABLE_86 = {
            2130968638, 2130968876, 2130969145, 2130969306, 2130969329, 2130969492
    };
    public static final int[] STYLEABLE_87 = {
            2130968892, 2130969146
    };
    public static final int[] STYLEABLE_88 = {
            2130969593, 2130969594, 2130969595
    };
    public static final int[] STYLEABLE_89 = {
            2130968660, 2130968943, 2130969105, 2130969110, 2130969111, 2130969114, 2130969126, 2130969127,
            2130969128, 2130969137, 2130969291
    };
    public static final int[] STYLEABLE_90 = {
            2130969041, 2130969292
    };
    public static final int[] STYLEABLE_91 = {
            16842964, 16842973, 16843039, 2130968943, 2130969041, 2130969105, 2130969107, 2130969109,
            2130969110, 2130969111, 2130969112, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119,
            2130969120, 2130969121, 2130969125, 2130969128, 2130969291, 2130969477, 2130969480
    };
    public static final int[] STYLEABLE_92 = {
            2130968786, 2130969592
    };
    public static final int[] STYLEABLE_93 = {
            2130968643, 2130968921, 2130968922, 2130968923, 2130969228, 2130969280, 2130969288, 2130969334,
            2130969344, 2130969357, 2130969442, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520,
            2130969682, 2130969683, 2130969684
    };
    public static final int[] STYLEABLE_94 = {
            16843126, 16843465, 2130969360
    };
    public static final int[] STYLEABLE_95 = {
            2130969529
    };
    public static final int[] STYLEABLE_96 = {
            16842972, 16843551, 2130969188, 2130969329, 2130969730
    };
    public static final int[] STYLEABLE_97 = {
            2130969275
    };
    public static final int[] STYLEABLE_98 = {
            2130969297, 2130969723
    };
    public static final int[] STYLEABLE_99 = {
            2130969362, 2130969368
    };
    public static final int[] STYLEABLE_100 = {
            16842948, 16842987, 16842993, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992,
            2130969147, 2130969440, 2130969507, 2130969522
    };
    public static final int[] STYLEABLE_101 = {
            2130969101
    };
    public static final int[] STYLEABLE_102 = {
            2130968676
    };
    public static final int[] STYLEABLE_103 = {
            16842970, 16843039, 16843296, 16843364, 2130968791, 2130968828, 2130968896, 2130969037,
            2130969080, 2130969144, 2130969423, 2130969424, 2130969454, 2130969455, 2130969543, 2130969553,
            2130969731
    };
    public static final int[] STYLEABLE_104 = {
            2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968862, 2130968863, 2130968864,
            2130968865, 2130968866
    };
    public static final int[] STYLEABLE_105 = {
            2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130969477,
            2130969480, 2130969540, 2130969541
    };
    public static final int[] STYLEABLE_106 = {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969039, 2130969040, 2130969135, 2130969136,
            2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969652, 2130969653, 2130969654,
            2130969658, 2130969686, 2130969687, 2130969688, 2130969690
    };
    public static final int[] STYLEABLE_107 = {
            2130969503, 2130969504, 2130969505
    };
    public static final int[] STYLEABLE_108 = {
            16843039, 2130968612, 2130968636, 2130968657, 2130968660, 2130968661, 2130968943, 2130969281
    };
    public static final int[] STYLEABLE_109 = {
            16842930, 16843126, 16843131, 16843362, 2130969398
    };
    public static final int[] STYLEABLE_110 = {
            16842960, 2130968835
    };
    /**
     * Same contents as STYLEABLE_8, but held in a separate array object.
     */
    public static final int[] STYLEABLE_111 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] STYLEABLE_112 = {
            16843161
    };
    public static final int[] STYLEABLE_113 = {
            2130968897
    };
    public static final int[] STYLEABLE_114 = {
            16843044, 16843045, 16843074, 2130969494, 2130969515, 2130969557, 2130969558, 2130969562,
            2130969649, 2130969650, 2130969651, 2130969685, 2130969692, 2130969693
    };
    public static final int[] STYLEABLE_115 = {
            2130969717
    };
    public static final int[] STYLEABLE_116 = {
            16842754, 16842994, 16843087
    };
    /**
     * Twenty-six ids, and the index constants cover every position from 0 to 25. Ids cannot be
     * computed from the first element plus a position. Position 23 holds 2130969589, not
     * 2130969565 + 23 = 2130969588, because that value is skipped between positions 22 and 23.
     */
    public static final int[] STYLEABLE_117 = {
            2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572,
            2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580,
            2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969589,
            2130969590, 2130969591
    };
    public static final int[] STYLEABLE_118 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969020, 2130969029, 2130969597, 2130969631
    };
    public static final int[] STYLEABLE_119 = {
            2130969629
    };
    /**
     * Sixty-five ids at positions 0 through 64. For example, STYLEABLE_120_INDEX_49 reads
     * 2130969391 and STYLEABLE_120_INDEX_64 reads the last id, 2130969552.
     */
    public static final int[] STYLEABLE_120 = {
            16842766, 16842906, 16843039, 16843071, 16843088, 2130968690, 2130968691, 2130968692, 2130968693,
            2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968869,
            2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968950, 2130968951, 2130968952,
            2130968953, 2130968954, 2130968955, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965,
            2130968966, 2130968967, 2130968970, 2130969043, 2130969044, 2130969045, 2130969046, 2130969051,
            2130969052, 2130969053, 2130969054, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379,
            2130969391, 2130969392, 2130969393, 2130969412, 2130969413, 2130969414, 2130969477, 2130969480,
            2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969550, 2130969551, 2130969552
    };
    public static final int[] STYLEABLE_121 = {
            16842804, 2130968956, 2130968957
    };
    public static final int[] STYLEABLE_122 = {
            16842927, 16843072, 2130968708, 2130968799, 2130968800, 2130968838, 2130968839, 2130968840,
            2130968841, 2130968842, 2130968843, 2130969248, 2130969249, 2130969282, 2130969291, 2130969337,
            2130969338, 2130969398, 2130969545, 2130969547, 2130969548, 2130969661, 2130969665, 2130969666,
            2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672
    };
    public static final int[] STYLEABLE_123 = {
            16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968660
    };
    public static final int[] STYLEABLE_124 = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969694
    };
    public static final int[] STYLEABLE_125 = {
            16842960, 2130968650, 2130968831, 2130968832, 2130968938, 2130969146, 2130969326, 2130969380,
            2130969523, 2130969695, 2130969697
    };
    public static final int[] STYLEABLE_126 = {
            2130968835, 2130969436, 2130969437, 2130969438, 2130969439
    };
    public static final int[] STYLEABLE_127 = {
            16842752, 16842970, 2130969364, 2130969367, 2130969641
    };
    public static final int[] STYLEABLE_128 = {
            16842964, 2130968660, 2130968661
    };
    /**
     * The single id 16842948 is also at position 0 of STYLEABLE_35, STYLEABLE_36, STYLEABLE_38,
     * STYLEABLE_60 and STYLEABLE_100, and at position 1 of STYLEABLE_61.
     */
    public static final int[] STYLEABLE_129 = {
            16842948
    };
    /**
     * The last array. Position 0 holds 16842960, the same id found at position 1 of STYLEABLE_9,
     * STYLEABLE_35 and STYLEABLE_38.
     */
    public static final int[] STYLEABLE_130 = {
            16842960, 16842994, 16842995
    };
    /**
     * Every position constant below has the value written after INDEX_ in its own name. Because
     * each one is a static final int with a constant initializer, classes that read it hold a copy
     * of the value, and changing it here only takes effect once those classes are recompiled.
     * Worked example: STYLEABLE_19[STYLEABLE_19_INDEX_5] is STYLEABLE_19[5], which is 2130969349.
     */
    public static final int STYLEABLE_19_INDEX_5 = 5;
    /**
     * STYLEABLE_26 has 42 ids, and position 25 holds 2130968791.
     */
    public static final int STYLEABLE_26_INDEX_25 = 25;
    /**
     * Reads 2130969122, the first of the two ids in STYLEABLE_47.
     */
    public static final int STYLEABLE_47_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_1 = 1;
    public static final int STYLEABLE_79_INDEX_1 = 1;
    /**
     * Reads 2130969391. The ids just before it, at positions 41 through 48, belong to a different
     * run of values.
     */
    public static final int STYLEABLE_120_INDEX_49 = 49;
    /**
     * Declarations of different arrays are interleaved. Declaration order has no effect on any
     * value, so constants can be moved or grouped without changing behavior. STYLEABLE_19_INDEX_6
     * reads the last id of STYLEABLE_19, 2130969724.
     */
    public static final int STYLEABLE_19_INDEX_6 = 6;
    public static final int STYLEABLE_26_INDEX_26 = 26;
    public static final int STYLEABLE_47_INDEX_1 = 1;
    public static final int STYLEABLE_69_INDEX_2 = 2;
    public static final int STYLEABLE_79_INDEX_2 = 2;
    /**
     * STYLEABLE_119 has one element, so 0 is its only valid position; it reads 2130969629.
     */
    public static final int STYLEABLE_119_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_50 = 50;
    public static final int STYLEABLE_26_INDEX_27 = 27;
    public static final int STYLEABLE_120_INDEX_51 = 51;
    public static final int STYLEABLE_26_INDEX_28 = 28;
    /**
     * Reads 2130968888, the id that follows 16843277 at the head of STYLEABLE_70.
     */
    public static final int STYLEABLE_70_INDEX_1 = 1;
    /**
     * Reads 16842766, the first of the 65 ids in STYLEABLE_120.
     */
    public static final int STYLEABLE_120_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_52 = 52;
    public static final int STYLEABLE_26_INDEX_29 = 29;
    public static final int STYLEABLE_70_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_53 = 53;
    public static final int STYLEABLE_26_INDEX_30 = 30;
    /**
     * Reads 16843017 from the three-id array STYLEABLE_50.
     */
    public static final int STYLEABLE_50_INDEX_0 = 0;
    public static final int STYLEABLE_70_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_54 = 54;
    /**
     * STYLEABLE_23 has 18 ids, and position 0 holds 16843039. The same id is also at position 0 of
     * STYLEABLE_108.
     */
    public static final int STYLEABLE_23_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_31 = 31;
    public static final int STYLEABLE_50_INDEX_1 = 1;
    public static final int STYLEABLE_70_INDEX_4 = 4;
    /**
     * Reads 2130969717, the same id that sits at position 1 of both STYLEABLE_73 and STYLEABLE_74.
     */
    public static final int STYLEABLE_115_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_3 = 3;
    /**
     * Position 57 of STYLEABLE_120 holds 2130969524.
     */
    public static final int STYLEABLE_120_INDEX_57 = 57;
    public static final int STYLEABLE_23_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_32 = 32;
    public static final int STYLEABLE_50_INDEX_2 = 2;
    /**
     * Position 6 of STYLEABLE_70 holds 2130969427.
     */
    public static final int STYLEABLE_70_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_58 = 58;
    public static final int STYLEABLE_23_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_33 = 33;
    public static final int STYLEABLE_70_INDEX_7 = 7;
    /**
     * Reads 16842754, which is also at position 0 of STYLEABLE_81.
     */
    public static final int STYLEABLE_116_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_5 = 5;
    public static final int STYLEABLE_120_INDEX_59 = 59;
    public static final int STYLEABLE_23_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_34 = 34;
    public static final int STYLEABLE_70_INDEX_8 = 8;
    public static final int STYLEABLE_116_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_60 = 60;
    public static final int STYLEABLE_23_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_35 = 35;
    public static final int STYLEABLE_70_INDEX_9 = 9;
    public static final int STYLEABLE_116_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_7 = 7;
    public static final int STYLEABLE_120_INDEX_61 = 61;
    public static final int STYLEABLE_23_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_36 = 36;
    public static final int STYLEABLE_120_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_62 = 62;
    public static final int STYLEABLE_23_INDEX_6 = 6;
    public static final int STYLEABLE_26_INDEX_37 = 37;
    /**
     * Reads 16843191. The same id is at position 1 of STYLEABLE_68, so this constant must not be
     * used with that array.
     */
    public static final int STYLEABLE_71_INDEX_0 = 0;
    /**
     * Reads 2130969565, the smallest value in STYLEABLE_117.
     */
    public static final int STYLEABLE_117_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_63 = 63;
    public static final int STYLEABLE_23_INDEX_7 = 7;
    /**
     * Position 39 of STYLEABLE_26 holds 2130969491, and position 40 holds 2130969627.
     */
    public static final int STYLEABLE_26_INDEX_39 = 39;
    public static final int STYLEABLE_71_INDEX_1 = 1;
    public static final int STYLEABLE_117_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_10 = 10;
    /**
     * The highest valid position of STYLEABLE_120: 64 is its length, 65, minus one. It reads
     * 2130969552.
     */
    public static final int STYLEABLE_120_INDEX_64 = 64;
    public static final int STYLEABLE_23_INDEX_8 = 8;
    public static final int STYLEABLE_26_INDEX_40 = 40;
    public static final int STYLEABLE_71_INDEX_2 = 2;
    public static final int STYLEABLE_117_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_11 = 11;
    public static final int STYLEABLE_23_INDEX_9 = 9;
    public static final int STYLEABLE_26_INDEX_41 = 41;
    public static final int STYLEABLE_71_INDEX_3 = 3;
    public static final int STYLEABLE_117_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_12 = 12;
    /**
     * Reads 16842804, an id that also opens STYLEABLE_17, STYLEABLE_26, STYLEABLE_77 and
     * STYLEABLE_123.
     */
    public static final int STYLEABLE_121_INDEX_0 = 0;
    public static final int STYLEABLE_23_INDEX_10 = 10;
    public static final int STYLEABLE_71_INDEX_4 = 4;
    public static final int STYLEABLE_117_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_13 = 13;
    public static final int STYLEABLE_121_INDEX_1 = 1;
    public static final int STYLEABLE_23_INDEX_11 = 11;
    public static final int STYLEABLE_27_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_5 = 5;
    public static final int STYLEABLE_117_INDEX_5 = 5;
    public static final int STYLEABLE_120_INDEX_14 = 14;
    public static final int STYLEABLE_121_INDEX_2 = 2;
    /**
     * Reads 2130969363 from STYLEABLE_23. The same id is at position 0 of STYLEABLE_54.
     */
    public static final int STYLEABLE_23_INDEX_12 = 12;
    public static final int STYLEABLE_27_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_6 = 6;
    public static final int STYLEABLE_117_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_15 = 15;
    public static final int STYLEABLE_23_INDEX_13 = 13;
    public static final int STYLEABLE_27_INDEX_2 = 2;
    public static final int STYLEABLE_71_INDEX_7 = 7;
    public static final int STYLEABLE_117_INDEX_7 = 7;
    public static final int STYLEABLE_120_INDEX_16 = 16;
    public static final int STYLEABLE_23_INDEX_14 = 14;
    public static final int STYLEABLE_27_INDEX_3 = 3;
    public static final int STYLEABLE_71_INDEX_8 = 8;
    /**
     * Reads 2130969275, the only id in STYLEABLE_97. It is also position 1 of STYLEABLE_30.
     */
    public static final int STYLEABLE_97_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_17 = 17;
    public static final int STYLEABLE_23_INDEX_15 = 15;
    public static final int STYLEABLE_27_INDEX_4 = 4;
    public static final int STYLEABLE_71_INDEX_9 = 9;
    public static final int STYLEABLE_117_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_18 = 18;
    public static final int STYLEABLE_23_INDEX_16 = 16;
    public static final int STYLEABLE_27_INDEX_5 = 5;
    public static final int STYLEABLE_117_INDEX_10 = 10;
    public static final int STYLEABLE_120_INDEX_19 = 19;
    public static final int STYLEABLE_27_INDEX_6 = 6;
    /**
     * Reads 2130968653, the first of the four consecutive ids in STYLEABLE_65.
     */
    public static final int STYLEABLE_65_INDEX_0 = 0;
    /**
     * Reads 16843237, the first of the twelve ids in STYLEABLE_72.
     */
    public static final int STYLEABLE_72_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_11 = 11;
    public static final int STYLEABLE_120_INDEX_20 = 20;
    public static final int STYLEABLE_65_INDEX_1 = 1;
    public static final int STYLEABLE_72_INDEX_1 = 1;
    public static final int STYLEABLE_117_INDEX_12 = 12;
    public static final int STYLEABLE_120_INDEX_21 = 21;
    /**
     * Position 3 of STYLEABLE_25 holds 2130968724, after the two ids 16843071 and 16843072 and
     * then 2130968723.
     */
    public static final int STYLEABLE_25_INDEX_3 = 3;
    public static final int STYLEABLE_65_INDEX_2 = 2;
    public static final int STYLEABLE_72_INDEX_2 = 2;
    public static final int STYLEABLE_117_INDEX_13 = 13;
    public static final int STYLEABLE_120_INDEX_22 = 22;
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_65_INDEX_3 = 3;
    public static final int STYLEABLE_72_INDEX_3 = 3;
    /**
     * Reads 2130968676, the only id in STYLEABLE_102.
     */
    public static final int STYLEABLE_102_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_14 = 14;
    public static final int STYLEABLE_120_INDEX_23 = 23;
    public static final int STYLEABLE_26_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_1 = 1;
    public static final int STYLEABLE_72_INDEX_4 = 4;
    public static final int STYLEABLE_117_INDEX_15 = 15;
    public static final int STYLEABLE_120_INDEX_24 = 24;
    public static final int STYLEABLE_26_INDEX_1 = 1;
    public static final int STYLEABLE_72_INDEX_5 = 5;
    public static final int STYLEABLE_117_INDEX_16 = 16;
    public static final int STYLEABLE_120_INDEX_25 = 25;
    public static final int STYLEABLE_26_INDEX_2 = 2;
    public static final int STYLEABLE_30_INDEX_0 = 0;
    /**
     * Reads 16843296, the only id in STYLEABLE_67. It is position 2 of STYLEABLE_103.
     */
    public static final int STYLEABLE_67_INDEX_0 = 0;
    public static final int STYLEABLE_72_INDEX_6 = 6;
    /**
     * Reads 2130968856. STYLEABLE_104 has ten ids, and constants are declared for positions 0
     * through 9.
     */
    public static final int STYLEABLE_104_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_17 = 17;
    public static final int STYLEABLE_120_INDEX_26 = 26;
    public static final int STYLEABLE_26_INDEX_3 = 3;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    /**
     * Position 10 of STYLEABLE_72 holds 2130969540, and STYLEABLE_72_INDEX_11 reads 2130969541,
     * the last id.
     */
    public static final int STYLEABLE_72_INDEX_10 = 10;
    public static final int STYLEABLE_104_INDEX_1 = 1;
    public static final int STYLEABLE_117_INDEX_18 = 18;
    public static final int STYLEABLE_120_INDEX_27 = 27;
    public static final int STYLEABLE_26_INDEX_4 = 4;
    public static final int STYLEABLE_30_INDEX_2 = 2;
    /**
     * Reads 16842964, the id that also begins STYLEABLE_11, STYLEABLE_91 and STYLEABLE_128.
     */
    public static final int STYLEABLE_68_INDEX_0 = 0;
    public static final int STYLEABLE_72_INDEX_11 = 11;
    public static final int STYLEABLE_104_INDEX_2 = 2;
    public static final int STYLEABLE_117_INDEX_19 = 19;
    public static final int STYLEABLE_120_INDEX_28 = 28;
    public static final int STYLEABLE_26_INDEX_5 = 5;
    public static final int STYLEABLE_68_INDEX_1 = 1;
    public static final int STYLEABLE_104_INDEX_3 = 3;
    public static final int STYLEABLE_117_INDEX_20 = 20;
    public static final int STYLEABLE_120_INDEX_29 = 29;
    public static final int STYLEABLE_26_INDEX_6 = 6;
    public static final int STYLEABLE_68_INDEX_2 = 2;
    /**
     * Reads 2130968714 from STYLEABLE_73. STYLEABLE_74_INDEX_0 reads the same value from the
     * equal-content STYLEABLE_74.
     */
    public static final int STYLEABLE_73_INDEX_0 = 0;
    public static final int STYLEABLE_104_INDEX_4 = 4;
    public static final int STYLEABLE_117_INDEX_21 = 21;
    public static final int STYLEABLE_120_INDEX_30 = 30;
    public static final int STYLEABLE_26_INDEX_7 = 7;
    public static final int STYLEABLE_68_INDEX_3 = 3;
    public static final int STYLEABLE_73_INDEX_1 = 1;
    public static final int STYLEABLE_104_INDEX_5 = 5;
    public static final int STYLEABLE_117_INDEX_22 = 22;
    public static final int STYLEABLE_120_INDEX_31 = 31;
    public static final int STYLEABLE_26_INDEX_8 = 8;
    public static final int STYLEABLE_68_INDEX_4 = 4;
    public static final int STYLEABLE_104_INDEX_6 = 6;
    public static final int STYLEABLE_117_INDEX_23 = 23;
    public static final int STYLEABLE_120_INDEX_32 = 32;
    public static final int STYLEABLE_26_INDEX_9 = 9;
    public static final int STYLEABLE_68_INDEX_5 = 5;
    public static final int STYLEABLE_74_INDEX_0 = 0;
    public static final int STYLEABLE_104_INDEX_7 = 7;
    public static final int STYLEABLE_117_INDEX_24 = 24;
    public static final int STYLEABLE_120_INDEX_33 = 33;
    public static final int STYLEABLE_26_INDEX_10 = 10;
    public static final int STYLEABLE_68_INDEX_6 = 6;
    public static final int STYLEABLE_74_INDEX_1 = 1;
    public static final int STYLEABLE_104_INDEX_8 = 8;
    public static final int STYLEABLE_117_INDEX_25 = 25;
    public static final int STYLEABLE_120_INDEX_34 = 34;
    public static final int STYLEABLE_26_INDEX_11 = 11;
    public static final int STYLEABLE_68_INDEX_7 = 7;
    public static final int STYLEABLE_104_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_35 = 35;
    /**
     * Reads 2130969222, the first of the two ids in STYLEABLE_13.
     */
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_12 = 12;
    public static final int STYLEABLE_68_INDEX_8 = 8;
    public static final int STYLEABLE_75_INDEX_0 = 0;
    /**
     * Reads 16842901. STYLEABLE_118 has sixteen ids at positions 0 through 15.
     */
    public static final int STYLEABLE_118_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_36 = 36;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_13 = 13;
    public static final int STYLEABLE_68_INDEX_9 = 9;
    public static final int STYLEABLE_75_INDEX_1 = 1;
    public static final int STYLEABLE_118_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_37 = 37;
    public static final int STYLEABLE_26_INDEX_14 = 14;
    public static final int STYLEABLE_68_INDEX_10 = 10;
    public static final int STYLEABLE_118_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_38 = 38;
    public static final int STYLEABLE_26_INDEX_15 = 15;
    public static final int STYLEABLE_68_INDEX_11 = 11;
    public static final int STYLEABLE_76_INDEX_0 = 0;
    public static final int STYLEABLE_118_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_39 = 39;
    public static final int STYLEABLE_26_INDEX_16 = 16;
    public static final int STYLEABLE_68_INDEX_12 = 12;
    public static final int STYLEABLE_76_INDEX_1 = 1;
    /**
     * Reads 16843039, the same id as STYLEABLE_23_INDEX_0, from a different array.
     */
    public static final int STYLEABLE_108_INDEX_0 = 0;
    public static final int STYLEABLE_118_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_40 = 40;
    public static final int STYLEABLE_26_INDEX_17 = 17;
    public static final int STYLEABLE_68_INDEX_13 = 13;
    public static final int STYLEABLE_76_INDEX_2 = 2;
    public static final int STYLEABLE_108_INDEX_1 = 1;
    public static final int STYLEABLE_118_INDEX_5 = 5;
    public static final int STYLEABLE_120_INDEX_41 = 41;
    public static final int STYLEABLE_26_INDEX_18 = 18;
    public static final int STYLEABLE_68_INDEX_14 = 14;
    public static final int STYLEABLE_108_INDEX_2 = 2;
    public static final int STYLEABLE_118_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_42 = 42;
    public static final int STYLEABLE_26_INDEX_19 = 19;
    /**
     * Reads 2130968669. STYLEABLE_46_INDEX_0 reads the same value, because STYLEABLE_46 holds only
     * that one id.
     */
    public static final int STYLEABLE_44_INDEX_0 = 0;
    public static final int STYLEABLE_68_INDEX_15 = 15;
    public static final int STYLEABLE_77_INDEX_0 = 0;
    public static final int STYLEABLE_108_INDEX_3 = 3;
    public static final int STYLEABLE_118_INDEX_7 = 7;
    public static final int STYLEABLE_120_INDEX_43 = 43;
    /**
     * Reads 2130968652, the first of the seven ids in STYLEABLE_19, whose constants cover
     * positions 0 through 6.
     */
    public static final int STYLEABLE_19_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_20 = 20;
    public static final int STYLEABLE_44_INDEX_1 = 1;
    public static final int STYLEABLE_68_INDEX_16 = 16;
    public static final int STYLEABLE_77_INDEX_1 = 1;
    public static final int STYLEABLE_108_INDEX_4 = 4;
    public static final int STYLEABLE_118_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_44 = 44;
    public static final int STYLEABLE_19_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_21 = 21;
    /**
     * Position 19 of STYLEABLE_68 holds 2130969540, and STYLEABLE_68_INDEX_20 reads 2130969541.
     * That is the same pair found at positions 10 and 11 of STYLEABLE_72.
     */
    public static final int STYLEABLE_68_INDEX_19 = 19;
    public static final int STYLEABLE_77_INDEX_2 = 2;
    public static final int STYLEABLE_108_INDEX_5 = 5;
    public static final int STYLEABLE_118_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_45 = 45;
    public static final int STYLEABLE_19_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_22 = 22;
    public static final int STYLEABLE_68_INDEX_20 = 20;
    public static final int STYLEABLE_108_INDEX_6 = 6;
    public static final int STYLEABLE_118_INDEX_10 = 10;
    public static final int STYLEABLE_120_INDEX_46 = 46;
    public static final int STYLEABLE_19_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_23 = 23;
    /**
     * Reads 2130968669 from the one-element STYLEABLE_46.
     */
    public static final int STYLEABLE_46_INDEX_0 = 0;
    public static final int STYLEABLE_108_INDEX_7 = 7;
    /**
     * Position 12 of STYLEABLE_118 holds 2130969020, the first id after the run of smaller values
     * at positions 0 through 11.
     */
    public static final int STYLEABLE_118_INDEX_12 = 12;
    public static final int STYLEABLE_120_INDEX_47 = 47;
    public static final int STYLEABLE_19_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_24 = 24;
    public static final int STYLEABLE_69_INDEX_0 = 0;
    public static final int STYLEABLE_79_INDEX_0 = 0;
    /**
     * Position 14 of STYLEABLE_118 holds 2130969597.
     */
    public static final int STYLEABLE_118_INDEX_14 = 14;
    /**
     * Position 48 of STYLEABLE_120 holds 2130969379, one position before the 2130969391 read by
     * STYLEABLE_120_INDEX_49.
     */
    public static final int STYLEABLE_120_INDEX_48 = 48;

}
