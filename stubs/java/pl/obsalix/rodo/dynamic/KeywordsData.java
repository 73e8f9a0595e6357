// Stand-in for the consent library's ad keywords (not served here).
package pl.obsalix.rodo.dynamic;

public final class KeywordsData {
	private final String companyKeywords;
	private final String appKeywords;
	private final String sectionKeywords;
	private final String extraKeywords;

	public KeywordsData(String companyKeywords, String appKeywords, String sectionKeywords, String extraKeywords) {
		this.companyKeywords = companyKeywords;
		this.appKeywords = appKeywords;
		this.sectionKeywords = sectionKeywords;
		this.extraKeywords = extraKeywords;
	}

	public String getCompanyKeywords() {
		return companyKeywords;
	}

	public String getAppKeywords() {
		return appKeywords;
	}

	public String getSectionKeywords() {
		return sectionKeywords;
	}

	public String getExtraKeywords() {
		return extraKeywords;
	}
}
