package rallavex.screens.directory;

/**
 * One entry of the Arabic shaping table: the presentation forms of a letter.
 * A form of 0 means the letter has no such form; junk of 1 or more marks a
 * letter that never joins.
 */
class char_node
{
	int junk;
	int isolated;
	int initial;
	int medial;
	int final1;

	char_node(int junk, int isolated, int initial, int medial, int final1)
	{
		this.junk = junk;
		this.isolated = isolated;
		this.initial = initial;
		this.medial = medial;
		this.final1 = final1;
	}
}
