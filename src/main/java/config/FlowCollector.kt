package config

/**
 * Per-client settings that HeadersInterceptor reads for every request of that client.
 *
 * @param acceptJson sends "Accept: application/json", for the JSON sign-in service
 */
class FlowCollector(val acceptJson: Boolean)
