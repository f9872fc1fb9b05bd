/*
 * Prints the implementation title, version and vendor that the package manifest declares, for
 * command-line use.
 */
package com.miveno.api;

public final class Version {
	private Version() {
	}

	public static void main(String[] args) {
		Package pkg = Version.class.getPackage();
		System.out.println(pkg.getImplementationTitle() + ":" + pkg.getImplementationVersion());
		System.out.println("Vendor: " + pkg.getImplementationVendor());
	}
}
