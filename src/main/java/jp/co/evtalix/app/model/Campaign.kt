package jp.co.evtalix.app.model

/**
 * Every property defaults to an empty string, so it can be built without arguments.
 */
data class Campaign(

    private val code: String = "",

    private val title: String = "",

    @s1.b("image_url")
    private val imageUrl: String = "",

    /**
     * リンク先を飛ばす先
     */
    private val url: String = "",

    @s1.b("start_datetime")
    private val startDatetime: String = "",

    @s1.b("end_datetime")
    private val endDatetime: String = ""
)
