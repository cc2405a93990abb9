// Stand-in for the Once library's Amount: count checkers.
package jonathanfinerty.once;

public class Amount {
    public static CountChecker exactly(final int n) {
        return count -> count == n;
    }

    public static CountChecker moreThan(final int n) {
        return count -> count > n;
    }
}
