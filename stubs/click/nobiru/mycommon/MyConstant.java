package click.nobiru.mycommon;

/**
 * Replacement for the maker's common library (click.nobiru.mycommon), which is not served anywhere:
 * only the member that this app sets.
 */
public class MyConstant {

    /** Name of the settings file of the ad thread; the app sets it from R.string.file_ini. */
    public static String FILE_INI;
}
