/*
 * Parcelable product holding a name and price, plus fixed images and descriptive texts shared by
 * every instance.
 */
package jp.co.evtalix.app.model

import android.os.Parcel
import android.os.Parcelable
import jp.co.evtalix.app.R

class Product(
        private val name: String,
        private val price: Int
) : Parcelable {

    /**
     * The images and the three texts are the same for every instance and are not written to the
     * parcel.
     */
    private val images = intArrayOf(
            R.drawable.ic_product_image_place_holder,
            R.drawable.image_sample_2,
            R.drawable.image_sample_3
    )

    private val rawMaterial = "麦芽・ホップ・米・コーン・スターチ"

    private val tasteFeature = "キレがありスッキリ、飽きの来ない味わいが人気の理由です。切れ味を強調した辛口のビールはどんな料理にもマッチしお客様に人気です"

    private val recommendReason = "毎日の風呂上り、晩酌にはやっぱりスーパードライ。非常にファンが多いキレにこだわったアサヒビールの1本です。クリーンなのどごし、すっきりした飲み口は雑味も少なく乾いた喉を潤してくれます。洗練されたクリアな味、辛口。さらりとした口あたり、シャープなのどごし。キレ味さえる、いわば辛口ビールです。一口のむごとに”のみごたえ”と”キレの良さ”が連続して押し寄せる躍動感あるうまさが楽しめます。1987年に日本初（メーカー調べ）の「辛口」ビールとしてデビュー。5000人を対象にした嗜好調査で見えてきた、お客さまに求められている「喉ごしのよい、軽快ですっきりとした味わいのビール」という声をもとに「辛口・生ビール」というコンセプトのもと開発されました。洗練されたクリアな味とさらりとした口あたり、そしてシャープなのどごしとキレ味さえる、いわば辛口ビールです。"

    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only name and price are written, and createFromParcel must read them back in this same
        // order.
        dest.writeString(name)
        dest.writeInt(price)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = Creator()
    }

    class Creator : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Product?> {
            // Returns an array of nulls, sized for the framework to fill.
            return arrayOfNulls(size)
        }
    }
}
