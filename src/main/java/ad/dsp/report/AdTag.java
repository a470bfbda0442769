package ad.dsp.report;

/**
 * A tracking event of a union ad, by the name its tracking URLs are listed under.
 */
public class AdTag {
    public final String name;

    public AdTag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
