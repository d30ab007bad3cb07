package app.format;

/**
 * Turns a segment into its text form.
 */
public interface Renderer
{
    /**
     * Render a {@link Segment} instance to its textual
     * representation.
     *
     * @param segment the instance to render
     * @return the rendered instance
     */
    String render(Segment segment);
}
