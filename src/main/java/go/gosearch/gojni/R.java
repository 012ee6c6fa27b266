package go.gosearch.gojni;

public final class R {

    private R() {
    }
}
