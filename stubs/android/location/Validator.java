package location;

/** Play services location stand-in: checks a request priority (100 high accuracy, 102, 104, 105 passive). */
public final class Validator {
    public static void checkPriority(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
    }
}
