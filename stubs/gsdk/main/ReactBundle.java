// Stand-in for the game SDK: only what this module calls.
package gsdk.main;

public class ReactBundle {
    private final String name;

    public ReactBundle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
