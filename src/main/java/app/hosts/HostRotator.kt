/*
 * Builds a URL variant by inserting a subdomain part, chosen by an index derived from length,
 * before the origin URL's first dot. It falls back to the origin URL when the index is out of
 * range.
 */
package app.hosts

class HostRotator(private val originUrl: String, private val length: Int) {

    fun getRotatedUrl(): String {
        val index = getIndex()
        return if (index < 0) originUrl
        else if (index < subdomains.size) replaceSubdomain(subdomains[index])
        else originUrl
    }

    fun getIndex(): Int {
        // For example, length 4 gives 1, while length 0 or 1 gives -1, which getRotatedUrl maps to
        // the origin URL.
        return (length / 2 - 1)
    }

    // Inserts the given part right before the first dot of the origin URL.
    private fun replaceSubdomain(subdomain: String): String {
        val i = originUrl.indexOf(".")
        if (i < 0) {
            return originUrl
        }
        return StringBuilder()
            .append(originUrl.substring(0, i))
            .append(subdomain)
            .append(originUrl.substring(i))
            .toString()
    }

    companion object {
        private val subdomains = emptyList<String>()

        @JvmStatic
        fun getCapacity(): Int = (subdomains.size + 1) * 2
    }
}
