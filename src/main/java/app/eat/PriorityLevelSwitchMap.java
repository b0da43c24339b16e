package app.eat;

class PriorityLevelSwitchMap {
    static final int[] priorityLevelOrdinals;
    private static int[] intTable;
    
    static {
        initIntTable();
        priorityLevelOrdinals = new int[PriorityLevel.values().length];
        try {
            PriorityLevelSwitchMap.priorityLevelOrdinals[PriorityLevel.VERY_HIGH.ordinal()] = PriorityLevelSwitchMap.intTable[0];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            PriorityLevelSwitchMap.priorityLevelOrdinals[PriorityLevel.HIGH.ordinal()] = PriorityLevelSwitchMap.intTable[1];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            PriorityLevelSwitchMap.priorityLevelOrdinals[PriorityLevel.MEDIUM.ordinal()] = PriorityLevelSwitchMap.intTable[2];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            PriorityLevelSwitchMap.priorityLevelOrdinals[PriorityLevel.LOW.ordinal()] = PriorityLevelSwitchMap.intTable[3];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            PriorityLevelSwitchMap.priorityLevelOrdinals[PriorityLevel.VERY_LOW.ordinal()] = PriorityLevelSwitchMap.intTable[4];
        }
        catch (NoSuchFieldError e) {
        }
    }
    
    private static void initIntTable() {
        (PriorityLevelSwitchMap.intTable = new int[5])[0] = " ".length();
        PriorityLevelSwitchMap.intTable[1] = "  ".length();
        PriorityLevelSwitchMap.intTable[2] = "   ".length();
        PriorityLevelSwitchMap.intTable[3] = 4;
        PriorityLevelSwitchMap.intTable[4] = 5;
    }
}
