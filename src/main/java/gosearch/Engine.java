package gosearch;

/**
 * Engine is an interface of search engine.
 */
public interface Engine {
    /**
     * Each call takes a request buffer and returns a response buffer.
     */
    Data getCategories(Data request);

    Data search(Data request);

    Data suggest(Data request);
}
