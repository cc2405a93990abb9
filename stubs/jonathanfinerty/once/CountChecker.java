// Stand-in for the Once library's CountChecker.
package jonathanfinerty.once;

public interface CountChecker {
    boolean check(int count);
}
