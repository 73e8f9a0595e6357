// Stand-in for the about-us library (not served here): the keywords shown with the company.
package pl.zenteno.android.aboutUs.connector;

public final class CompanyKeywords {
	public final String company;
	public final String app;
	public final String section;
	public final String extra;

	public CompanyKeywords(String company, String app, String section, String extra) {
		this.company = company;
		this.app = app;
		this.section = section;
		this.extra = extra;
	}
}
