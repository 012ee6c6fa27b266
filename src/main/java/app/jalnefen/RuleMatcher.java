package app.jalnefen;

import com.ibm.icu.text.CollationElementIterator;
import com.ibm.icu.text.RuleBasedCollator;

public final class RuleMatcher {
	public final RuleBasedCollator rules;

	public RuleMatcher(RuleBasedCollator rules) {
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
		final CollationElementIterator inputIter = rules.getCollationElementIterator(input);
		final CollationElementIterator ruleIter = rules.getCollationElementIterator(rule);
		int i = inputIter.next();
		for (int r = ruleIter.next(); r != -1; r = ruleIter.next()) {
			int ci;
			// The upper 16 bits are compared. Elements where they are zero are skipped as
			// ignorable, and -1 ends either sequence.
			while ((ci = i >>> 16 & 0xFFFF) == 0 && i != -1) {
				i = inputIter.next();
			}
			int cr;
			while ((cr = r >>> 16 & 0xFFFF) == 0 && r != -1) {
				r = ruleIter.next();
			}
			if (r == -1) {
				break;
			} else if (i == -1 || ci != cr) {
				return 0;
			}
			i = inputIter.next();
		}
		final int p = inputIter.getOffset();
		return (i != -1) ? p - 1 : p;  // step back over the element read past the match
	}
}
