// Engine stand-in: a guidebook search: "r:" looks up recipes making the text, "u:" recipes using it, a trailing "!" matches whole names.
package net.minecraft.core.data.registry.recipe;

import net.minecraft.core.util.collection.Pair;

public class SearchQuery {
	public enum SearchMode {
		ALL, RECIPE, USAGE
	}

	public final String rawQuery;
	public final boolean strict;
	public final Pair<SearchMode, String> query;

	private SearchQuery(String rawQuery, boolean strict, Pair<SearchMode, String> query) {
		this.rawQuery = rawQuery;
		this.strict = strict;
		this.query = query;
	}

	public static SearchQuery resolve(String raw) {
		String text = raw;
		SearchMode mode = SearchMode.ALL;
		if (text.startsWith("r:")) {
			mode = SearchMode.RECIPE;
			text = text.substring(2);
		} else if (text.startsWith("u:")) {
			mode = SearchMode.USAGE;
			text = text.substring(2);
		}
		boolean strict = text.endsWith("!");
		if (strict) text = text.substring(0, text.length() - 1);
		return new SearchQuery(raw, strict, Pair.of(mode, text));
	}

	/** Whether a name is matched: equal (ignoring case) when strict, else containing the text. */
	public boolean matches(String name) {
		String text = query.getRight();
		return strict ? name.equalsIgnoreCase(text) : name.toLowerCase().contains(text.toLowerCase());
	}
}
