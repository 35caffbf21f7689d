package brinoria.englishtotamildictionary;

/**
 * Turns Tamil text in a font encoding into Unicode Tamil. Encoding 0 is Bamini, the only one the
 * app uses: plain ASCII that the app's Tamil fonts draw as Tamil letters, one glyph per key, with
 * the e, ee and ai signs typed before their consonant. Characters that are not Bamini keys
 * (spaces, digits, other punctuation) are left as they are.
 */
public class CodetoTamilUtil {

    // Keys that stand for one Unicode character: vowels, consonants (grantha last), vowel signs.
    private static final String KEYS = "mM,<cCvVIxX/" + "fqrQlzjegkauytoswd[\\]`" + "hpP;" + "nNi";
    private static final String CHARS = "அஆஇஈஉஊஎஏஐஒஓஃ" + "கஙசஞடணதநபமயரலவழளறனஜஷஸஹ" + "ாிீ்" + "ெேை";

    private static final String CONSONANT_KEYS = "fqrQlzjegkauytoswd[\\]`";
    private static final String CONSONANTS = "கஙசஞடணதநபமயரலவழளறனஜஷஸஹ";

    // Consonant + u glyphs; a following + or } is the tail that makes them consonant + uu.
    private static final String U_KEYS = "FRLZJEGKAUYTOSWD";
    private static final String U_CONSONANTS = "கசடணதநபமயரலவழளறன";

    // Single glyphs for ligatures, and the comma (the comma key is இ).
    private static final String LIGATURE_KEYS = "^\"$&>";
    private static final String[] LIGATURES = {"டி", "டீ", "கூ", "டூ", ","};

    public static String convertToTamil(int encoding, String text) {
        StringBuilder out = new StringBuilder();
        int n = text.length();
        int i = 0;
        while (i < n) {
            char c = text.charAt(i);
            // n (e), N (ee), i (ai) before a consonant: the sign goes after it. n or N with h
            // after the consonant is o or oo; n with the ள-shaped mark after it is au.
            if ((c == 'n' || c == 'N' || c == 'i') && i + 1 < n
                    && CONSONANT_KEYS.indexOf(text.charAt(i + 1)) >= 0) {
                out.append(CONSONANTS.charAt(CONSONANT_KEYS.indexOf(text.charAt(i + 1))));
                i += 2;
                if (c != 'i' && i < n && text.charAt(i) == 'h') {
                    out.append(c == 'n' ? 'ொ' : 'ோ');
                    i++;
                } else if (c == 'n' && isAuMark(text, i)) {
                    out.append('ௌ');
                    i++;
                } else {
                    out.append(CHARS.charAt(KEYS.indexOf(c)));
                }
                continue;
            }
            if (c == 'x' && isAuMark(text, i + 1)) {
                out.append('ஔ');
                i += 2;
                continue;
            }
            int u = U_KEYS.indexOf(c);
            if (u >= 0) {
                out.append(U_CONSONANTS.charAt(u));
                if (i + 1 < n && (text.charAt(i + 1) == '+' || text.charAt(i + 1) == '}')) {
                    out.append('ூ');
                    i += 2;
                } else {
                    out.append('ு');
                    i++;
                }
                continue;
            }
            int k = KEYS.indexOf(c);
            int l = LIGATURE_KEYS.indexOf(c);
            if (k >= 0) {
                out.append(CHARS.charAt(k));
            } else if (l >= 0) {
                out.append(LIGATURES[l]);
            } else {
                out.append(c);
            }
            i++;
        }
        return out.toString();
    }

    // An s after ெ + consonant, or after ஒ, is the second half of ௌ / ஔ, unless a vowel sign
    // or the pulli follows it: then it is the letter ள (வெளி, வெள்ளை, ஒளி).
    private static boolean isAuMark(String text, int i) {
        return i < text.length() && text.charAt(i) == 's'
                && (i + 1 == text.length() || "hpP;".indexOf(text.charAt(i + 1)) < 0);
    }
}
