package app.jalnefen;

import com.ibm.icu.text.i3_2;
import com.ibm.icu.text.n_2;
import com.ibm.icu.text.s3_2;

public final class RuleMatcher implements i3_2 {
	public final s3_2 rules;

	public RuleMatcher(s3_2 rules) {
		this.rules = rules;
	}

	/**
	 * Tries each position from start and returns {position, length} for the first nonzero match.
	 * It returns {-1, 0} when nothing matches, or when start is at or past the end.
	 */
	public final int[] findMatch(int start, String input, String rule) {
		for (int position = start; position < input.length(); ++position) {
			final int length = matchPrefix(input.substring(position), rule);
			if (length != 0) {
				return new int[]{position, length};
			}
		}
		return new int[]{-1, 0};
	}

	/**
	 * Returns the length of the input prefix that matches the rule by primary collation order,
	 * skipping ignorable elements, or 0 if it doesn't match.
	 */
	public final int matchPrefix(String input, String rule) {
		final n_2 inputIter = rules.g(input);
		final n_2 ruleIter = rules.g(rule);
		int i = inputIter.b();
		for (int r = ruleIter.b(); r != -1; r = ruleIter.b()) {
			int ci;
			// The upper 16 bits are compared. Elements where they are zero are skipped as
			// ignorable, and -1 ends either sequence.
			while ((ci = i >>> 16 & 0xFFFF) == 0 && i != -1) {
				i = inputIter.b();
			}
			int cr;
			while ((cr = r >>> 16 & 0xFFFF) == 0 && r != -1) {
				r = ruleIter.b();
			}
			if (r == -1) {
				break;
			} else if (i == -1 || ci != cr) {
				return 0;
			}
			i = inputIter.b();
		}
		final int p = inputIter.a.g();
		return (i != -1) ? p - 1 : p;  // step back over the element read past the match
	}
}
