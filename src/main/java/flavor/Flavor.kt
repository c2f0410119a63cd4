package flavor

/**
 * The build flavour: which backend the app talks to. FlavorProvider picks the one named "prod".
 */
enum class Flavor(val flavorName: String) {
    STAGE("stage"),
    UAT("uat"),
    PROD("prod")
}
