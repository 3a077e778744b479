/*
 * Filters a directory listing down to ANR log names such as anr_log_7.json, and ignores the
 * directory argument. anr_log_.json fails because at least one digit is required.
 */
package diagnostics;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.regex.Pattern;

public final class AnrLogFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        Object[] formatArgs = {"anr_log_"};
        String regex = String.format("^%s[0-9]+.json$", Arrays.copyOf(formatArgs, formatArgs.length));
        Pattern pattern = Pattern.compile(regex);
        // matches() must cover the whole name, so extra text before the prefix or after json is
        // rejected.
        return pattern.matcher(name).matches();
    }
}
