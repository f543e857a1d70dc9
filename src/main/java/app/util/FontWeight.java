package app.util;

/**
 * Enum class for variable font weights.
 */
public enum FontWeight {

	/**
	 * Numbers use the usual 100–900 font weight scale.
	 */
	REGULAR(400),
	MEDIUM(500),
	SEMIBOLD(600),
	BOLD(700);

	public final int weight;

	FontWeight(final int weight) {
		this.weight = weight;
	}
}
