package click.nobiru.mycommon;

/**
 * Replacement for the maker's common library (click.nobiru.mycommon), which is not served anywhere:
 * only the member that this app reads.
 */
public class Lisnner {

    /** Which ad service MyAdThead shows. */
    public interface MyAd {
        int SELECT_ADMOB = 1;
    }
}
