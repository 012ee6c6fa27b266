package app.network.error

/**
 * The backend a build talks to. Callers switch over it with no else branch.
 */
enum class BuildEnvironment {
    dev,
    stg,
    prod
}
