/*
 * Represents an address-book entry stored as an XML file whose name ends in ".abk", with its
 * unique ID doubling as the file name. Constructors either fill the entry by having the local
 * directory service parse an existing file, or take a plain name. saveEntry and update both end in
 * writeFile, which writes the XML under SystemPath.ADDRESS. update first replaces or appends the
 * entry in the local directory's in-memory list, then writes, and can repopulate the visible entry
 * list for the current group. writeFile casts this to LocalMultiSiteDirectoryEntry for sub-entry
 * type 1001 and to LocalSingleSiteDirectoryEntry otherwise, so instances must be one of those
 * subclasses.
 */
package rallavex.directory.local;

import com.microstar.xml.XmlParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.GroupHandler;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Each constructor ends with entry type 2, either through super(2) or setEntryType(2); 2 is also
 * the key used for every DirectoryServiceManager.getService lookup in this class.
 */
public class LocalDirectoryEntry extends DirectoryEntry {

	private static final boolean DEBUG_OUTPUT = false;

	private XmlParser m_parser;
	/**
	 * Stays -1 until a constructor or setSubEntryType sets it. writeFile compares it with 1001 to
	 * choose the multi-site body and with 1000 to add the global directory block; any other value,
	 * including -1, gets the single-site body without that block.
	 */
	private int m_subEntryType = -1;

	/**
	 * Method LocalDirectoryEntry.
	 */
	public LocalDirectoryEntry() {
		// Presence starts as a single space; getPresence does not read this value except when the
		// global directory type is 3.
		super(2);
		setPresence(" ");
	}

	
	/**
	 * LocalDirectoryEntry constructor with subtype
	 * @param subEntryType int
	 */
	public LocalDirectoryEntry(int subEntryType) {
		super(2);
		
		setPresence(" ");
		
		// The unique ID is not set here; it stays null until setUniqueID, setFileName, saveEntry
		// or update assigns one.
		setSubEntryType(subEntryType);
	}

	/**
	 * LocalDirectoryEntry constructor to create directory entry from filename(full path)
	 * @param name java.lang.String
	 * @param uniqueId java.lang.String
	 */
	public LocalDirectoryEntry(String name, String uniqueId, int subEntryType) {

		// With a null or empty name this constructor sets nothing, so the entry keeps only the
		// implicit superclass defaults and m_subEntryType stays -1.
		if (name != null && name.length() > 0) {

			String nameToUse = name;

			// A non-null uniqueId replaces name as the path to parse and the source of the ID; the
			// plain-name branch below still uses name.
			if (uniqueId != null) {
				nameToUse = uniqueId;
			}

			String fileN = null, strParseFileName = null;

			DirectoryService ds =
				DirectoryServiceManager.getInstance().getService(2);

			// If service 2 is not registered, no field is set, not even presence or sub-entry
			// type.
			if (ds != null) {
				// pos > 0 requires ".abk" after the first character, so a value that starts with
				// ".abk" is treated as a plain name.
				int pos = nameToUse.indexOf(".abk");
				if (pos > 0) {
					// Only the part after the last separator is kept as the ID, e.g.
					// "/data/bob.abk" gives "bob.abk" when the separator is '/'; a separator at
					// index 0 is not stripped.
					int filePos = nameToUse.lastIndexOf(File.separatorChar);
					if (filePos > 0) {
						fileN =
							nameToUse.substring(
								filePos + 1,
								nameToUse.length());
						setUniqueID(fileN);
					} else {
						setUniqueID(nameToUse);
					}

					// parseFile receives the full path and fills this entry; any exception is only
					// traced, so a failed parse still yields an entry whose unique ID is already
					// set.
					try {
						strParseFileName = nameToUse;
						((LocalDirectory) ds).parseFile(this, strParseFileName, subEntryType, false);
					} catch (Exception ex) {
						Trace.traceInfo(
							this,
							"LocalDirectoryEntry() : exception = " + ex.toString());
					}
				} else {
					setName(name);
					// A name without ".abk" does not become the ID: setUniqueID replaces it with a
					// generated file name.
					setUniqueID(name);
				}

				// m_name may come from parseFile or setName; the original name is recorded only
				// when it is non-empty.
				if (m_name != null && m_name.length() > 0) {
					setOriginalName(m_name); // save original name
				}

				// These calls come after parsing, so they override any presence, entry type or
				// sub-entry type that parseFile may have set.
				setPresence(" ");
				setEntryType(2);
				setSubEntryType(subEntryType);
			}
		}
	}

	
	/**
	 * getSubEntryType method
	 * @return int
	 */
	public int getSubEntryType() {
		return m_subEntryType;
	}

	
	/**
	 * setSubEntryType method
	 * @param subEntryType int
	 */
	public void setSubEntryType(int subEntryType) {
		m_subEntryType = subEntryType;
	}

	
	/**
	 * Method setUniqueID.
	 * 
	 * @param id
	 */
	public void setUniqueID(String id) {
		// Write-once: a non-empty id is ignored once m_uniqueId is set, and only a null or empty
		// id clears it. For example, "bob.abk" is trimmed and kept, while "Bob" gets a generated
		// file name; both then go through the UTF-8 conversion.
		if (id != null && id.length() > 0) {

			DirectoryService ds =
				DirectoryServiceManager.getInstance().getService(2);

			// indexOf runs before trim, so " bob.abk" still counts as a file name.
			if (ds != null && m_uniqueId == null) {
				int pos = id.indexOf(".abk");

				if (pos > 0) {
					m_uniqueId = id.trim();
				} else {
					// this is a device generated filename
					m_uniqueId = ((LocalDirectory) ds).generateFileName();
				}

				// Convert the ascii string to UTF8 string
				m_uniqueId = BigBadMama.getUTF8ConvertedString(m_uniqueId);
			}
		} else {
			m_uniqueId = null;
		}
	}

	
	/**
	 * getPresence method
	 * @return String
	 */
	public String getPresence() {

		// Multi-site entries always get STR_PRESENCES[9]. Other entries must be
		// LocalSingleSiteDirectoryEntry instances, or the cast throws ClassCastException, and only
		// global directory type 3 uses the stored presence.
		boolean multiSiteEntry = isMultiSiteEntry();

		if (!multiSiteEntry) {
			int gdsType = ((LocalSingleSiteDirectoryEntry) this).getGlobalDirectoryServerType();
			if (gdsType == 3) {
				return super.getPresence();
			}
		}
		return DirectoryConstList.STR_PRESENCES[9];
	}

	
	/**
	 * getFileName method
	 * @return String
	 */
	public String getFileName() {
		// Returns the unique ID as is, without the SystemPath.ADDRESS folder prefix that writeFile
		// adds.
		return m_uniqueId;
	}

	
	/**
	 * setFileName method
	 * @param fileName     java.lang.String
	 */
	public void setFileName(String fileName) {
		// Unlike setUniqueID, a null or empty value is ignored here, so this method cannot clear
		// the ID.
		if (fileName != null && fileName.length() > 0) {
			setUniqueID(fileName);
		}
	}

	
	/**
	 * saveEntry method
	 * @return boolean
	 */
	public boolean saveEntry() {

		// Returns true when nothing is written: a null or empty name, or a name equal, ignoring
		// case, to either default entry name.
		boolean bReturn = true;
		String name = null;

		name = getName();
		// This only assigns the ID when none is set yet. A null or empty name clears the ID before
		// the early return.
		setUniqueID(name);

		if (name != null && name.length() > 0) {
			if (!(name.equalsIgnoreCase(DirectoryConstList.getDefaultSingleEntryName())
				|| name.equalsIgnoreCase(DirectoryConstList.getDefaultMPEntryName()))) {
				
				bReturn = writeFile();
			}
		}

		return bReturn;
	}

	
	/**
	 * update method
	 * @return boolean
	 */
	protected boolean update() {
		// Same as update(true), so the displayed entry list is always repopulated after a
		// successful match.
		return update(true);
	}

	
	/**
	 * update method
	 * @param refreshList boolean
	 * @return boolean
	 */
	protected boolean update(boolean refreshList) {

		String name = null;
		boolean bReturn = false;

		name = getName();

		if (name != null && name.length() > 0) {

			// Matches on the current unique ID before any new ID is assigned. If there is no
			// match, the entry is added to the local list but no file is written, and update
			// returns false.
			boolean bFound = updateEntryInformation(this);

			if (bFound) {

				// This has no effect when the ID is already set, which is the case whenever the
				// match above succeeded.
				setUniqueID(name);
				bReturn = writeFile();

				// The list is repopulated even if writeFile failed.
				if (refreshList) {
					String currentCategory = GroupHandler.getInstance().getCurrentGroupStr();
					DirectoryServiceManager.getInstance().populateEntryList(currentCategory, true);
				}

			}
		}

		return bReturn;
	}
	
	
	/**
	 * writeFile method
	 * @return boolean
	 */
	private boolean writeFile() {

		FileWriter fw = null;
		try {

			String asciiNameWithoutPath = null;
			// The file name comes only from m_uniqueId, so the ID must be assigned before this
			// method runs.
			String fileName = this.m_uniqueId;

			// Converting UTF-8 to ASCII for storing in ASCII file system
			asciiNameWithoutPath = BigBadMama.convertNonAsciiToUnicodeForStorage(fileName);

			int pos = -1;
			Trace.traceDebug(this, "writeFile(): writing abk file");

			// strip all backslashes from the file name
			while ((pos = asciiNameWithoutPath.indexOf("\\")) >= 0) {
				asciiNameWithoutPath =
					asciiNameWithoutPath.substring(0, pos) + asciiNameWithoutPath.substring(pos + 1, asciiNameWithoutPath.length());
			}

			String asciiName = SystemPath.ADDRESS + asciiNameWithoutPath;

			// Canonical paths are compared, so a name such as "../x.abk" that resolves outside
			// SystemPath.ADDRESS is refused before any process runs or any file is opened.
			if (!isInsideFolder(SystemPath.ADDRESS, asciiName)) {
				Trace.traceError(this, "writeFile() : invalid file name : " + asciiNameWithoutPath);
				return false;
			}

			// clear the read-only attribute when not running embedded
			if (!SystemConstraint.getRunningEmbedded()) {
				Process attribProcess = Runtime.getRuntime().exec(new String[] { "attrib", "-r", asciiName });
				try {
					attribProcess.waitFor();
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
				}
			}

			// FileWriter truncates any existing file and encodes with the platform default
			// charset, while the header below declares UTF-8.
			fw = new FileWriter(asciiName);

			// write to FileWriter
			fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
			// Each attribute write closes the previous quote before opening its own, so the root
			// tag is complete only after the name write adds "\">\n".
			fw.write("<address filename=\"" + asciiNameWithoutPath);

			if (m_languageId != null) {
				fw.write("\" langid=\"" + m_languageId);
			} else {
				fw.write("\" langid=\"");
			}

			if (m_displayName != null) {

				String displayName =
					BigBadMama.replaceTextWithXMLEntity(BigBadMama.convertNonAsciiToUnicodeForStorage(
						BigBadMama.getNativeString(m_displayName)));

				if (displayName != null) {
					fw.write("\" displayname=\"" + displayName);
				}
			} else {
				fw.write("\" displayname=\"");
			}

			// Write directory name
			if (m_name != null) {
				String dirName = 
					BigBadMama.replaceTextWithXMLEntity(BigBadMama.convertNonAsciiToUnicodeForStorage(
						BigBadMama.getNativeString(m_name)));

				fw.write("\" name=\"" + dirName + "\">\n");
			} else {
				fw.write("\" name=\"\">\n");
			}

			// Sub-entry type 1001 takes the multi-site body; every other value casts to
			// LocalSingleSiteDirectoryEntry.
			if (m_subEntryType == 1001) {
				// Without a meeting name no multi-site data is written, and without a meeting
				// speed no per-site elements are written.
				if (((LocalMultiSiteDirectoryEntry) this).getMeetingName() != null) {

					String meetingName = ((LocalMultiSiteDirectoryEntry) this).getMeetingName();

					// Converting UTF-8 to ASCII for storing in ASCII file system
					meetingName = 
						BigBadMama.replaceTextWithXMLEntity(BigBadMama.convertNonAsciiToUnicodeForStorage(
							BigBadMama.getNativeString(meetingName)));

					fw.write("\t<multisitename meeting_name=\"" + meetingName + "\" />\n");

					if (((LocalMultiSiteDirectoryEntry) this).getMeetingSpeed() != null) {
						fw.write(
							"\t<multisitespeed meeting_speed=\""
								+ ((LocalMultiSiteDirectoryEntry) this).getMeetingSpeed()
								+ "\"/>\n");

						// index numbers both element and attribute names, e.g. the first site
						// gives <multisitename0 site_name_0="..."/>. It is incremented for every
						// site, even one with no fields written, so numbers match list positions.
						int index = 0;
						String meetingSiteName = null,
							meetingSiteType = null,
							meetingSiteCallType = null,
							meetingSitePrefNumber = null,
							meetingSiteServerAddress = null,
							meetingSiteUniqueId = null,
							meetingSiteCommUniqueId = null;

						PVector multiSiteInfoList =
							((LocalMultiSiteDirectoryEntry) this).getLocalMultiSiteEntryInfoList();

						MultiSiteEntryInfo multiSiteEntryInfo = null;

						if (multiSiteInfoList != null) {

							for (int i = 0; i < multiSiteInfoList.size(); i++) {

								multiSiteEntryInfo = (MultiSiteEntryInfo) multiSiteInfoList.get(i);

								meetingSiteName = multiSiteEntryInfo.getMeetingSitesName();
								if (meetingSiteName != null && meetingSiteName.length() > 0) {
									// Converting UTF-8 to ASCII for storing in ASCII file system
									String name = 
										BigBadMama.replaceTextWithXMLEntity(BigBadMama.convertNonAsciiToUnicodeForStorage(
											BigBadMama.getNativeString(meetingSiteName)));

									fw.write(
										"\t<multisitename"
											+ index
											+ " "
											+ "site_name_" + index + "=\""
											+ name + "\"/>\n");
								}

								// These element names are spelled "mulitsite..." as written; files
								// are read back by LocalDirectory.parseFile, so these names must
								// not change on their own.
								meetingSiteType = String.valueOf(multiSiteEntryInfo.getMeetingSiteType());
								meetingSiteType = BigBadMama.replaceTextWithXMLEntity(meetingSiteType);

								if (meetingSiteType != null && meetingSiteType.length() > 0) {
									fw.write(
										"\t<mulitsitetype"
											+ index
											+ " "
											+ "site_type_" + index + "=\""
											+ meetingSiteType + "\"/>\n");
								}

								meetingSiteCallType =
									String.valueOf(multiSiteEntryInfo.getMeetingSitePreferredCallType());
								meetingSiteCallType = BigBadMama.replaceTextWithXMLEntity(meetingSiteCallType);

								if (meetingSiteCallType != null && meetingSiteCallType.length() > 0) {
									fw.write(
										"\t<mulitsiteprefcalltype"
											+ index
											+ " "
											+ "pref_call_type_" + index + "=\""
											+ meetingSiteCallType + "\"/>\n");
								}

								meetingSitePrefNumber = multiSiteEntryInfo.getMeetingSitePreferredNumber();
								meetingSitePrefNumber = BigBadMama.replaceTextWithXMLEntity(meetingSitePrefNumber);

								if (meetingSitePrefNumber != null && meetingSitePrefNumber.length() > 0) {
									fw.write(
										"\t<mulitsiteprefnumber"
											+ index
											+ " "
											+ "pref_number_" + index + "=\""
											+ meetingSitePrefNumber + "\"/>\n");
								}

								meetingSiteServerAddress = multiSiteEntryInfo.getMeetingSitesServerAddress();
								meetingSiteServerAddress = BigBadMama.replaceTextWithXMLEntity(meetingSiteServerAddress);

								if (meetingSiteServerAddress != null && meetingSiteServerAddress.length() > 0) {
									fw.write(
										"\t<mulitsiteserveraddress"
											+ index
											+ " "
											+ "server_addr_" + index + "=\""
											+ meetingSiteServerAddress + "\"/>\n");
								}

								// Unique IDs go through storage conversion only, without the XML
								// entity replacement applied to names.
								meetingSiteUniqueId = multiSiteEntryInfo.getMeetingSitesUniqueId();
								meetingSiteUniqueId = BigBadMama.convertNonAsciiToUnicodeForStorage(meetingSiteUniqueId);
								if (meetingSiteUniqueId != null && meetingSiteUniqueId.length() > 0) {
									fw.write(
										"\t<multisiteuniqueid"
											+ index
											+ " "
											+ "unique_id" + "_" + index + "=\""
											+ meetingSiteUniqueId + "\"/>\n");
								}

								meetingSiteCommUniqueId = multiSiteEntryInfo.getMeetingSitesCommUniqueId();

								// Converting UTF-8 to ASCII for storing in ASCII file system
								meetingSiteCommUniqueId =
									BigBadMama.convertNonAsciiToUnicodeForStorage(meetingSiteCommUniqueId);

								if (meetingSiteCommUniqueId != null && meetingSiteCommUniqueId.length() > 0) {
									fw.write(
										"\t<multisitecommuniqueid"
											+ index
											+ " "
											+ "commUniqueId" + "_" + index + "=\""
											+ meetingSiteCommUniqueId + "\"/>\n");
								}

								index = index + 1;
							}
						}
					}
				}
			} else {

				// With no single-site info, only the category and closing tag follow the root tag.
				if (((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo() != null) {

					LocalEntryInfo localEntryInfo =
						((LocalSingleSiteDirectoryEntry) this).getLocalSingleSiteEntryInfo();

					String ipAddress = localEntryInfo.getIPAddress();
					String ipExtension = localEntryInfo.getIPExtension(0);
					String ipSpeed = localEntryInfo.getIPSpeed();

					// The h323 element opens for a valid IP address, or for an extension alone.
					// The matching condition at the next check closes it with a speed attribute
					// that defaults to "Auto".
					if (ipAddress != null
						&& DirectoryDialing.getInstance().isValidIPAddress(ipAddress)) {
						fw.write("\t<h323 address=\"" + ipAddress + "\"");

						if (ipExtension != null && ipExtension.length() > 0) {
							fw.write(" ip_extension= \"" + ipExtension + "\"");
						}
					} else {
						if (ipExtension != null && ipExtension.length() > 0) {
							fw.write("\t<h323 ip_extension= \"" + ipExtension + "\"");
						}
					}

					if ((ipAddress != null && DirectoryDialing.getInstance().isValidIPAddress(ipAddress))
						|| (ipExtension != null && ipExtension.length() > 0)) {
						if (ipSpeed != null && ipSpeed.length() > 0) {
							fw.write(" speed=\"" + ipSpeed + "\"/>\n");
						} else {
							fw.write(" speed=\"Auto\"/>\n");
						}
					}

					// The SIP element reuses the IP speed, also defaulting to "Auto".
					String sipAddress = localEntryInfo.getSIPAddress(0);
					if (sipAddress != null && sipAddress.length() > 0) {
						fw.write("\t<sip address=\"" + sipAddress + "\"");
						if (ipSpeed != null && ipSpeed.length() > 0) {
							fw.write(" speed=\"" + ipSpeed + "\"/>\n");
						} else {
							fw.write(" speed=\"Auto\"/>\n");
						}
					}

					//try writing country code, area code, & number for isdn
					String isdnCountryCode = localEntryInfo.getISDNCountryCode();
					String isdnAreaCode = localEntryInfo.getISDNAreaCode();

					String isdnNumberA = localEntryInfo.getISDNNumber(0);
					String isdnNumberB = localEntryInfo.getISDNNumber(1);

					// Number A is preferred: the element gets the country code, then the area
					// code, then numberA, with numberB added only if also valid. If A is invalid
					// and B is valid, B takes its place.
					if (BigBadMama.isValidH320Number(isdnNumberA)) {
						if (isdnCountryCode != null && isdnCountryCode.length() > 0) {
							fw.write("\t<isdn country_code=\"" + isdnCountryCode + "\"");

							if (isdnAreaCode != null && isdnAreaCode.length() > 0) {
								fw.write(" area_code=\"" + isdnAreaCode + "\"");
							}
							fw.write(" numberA=\"" + isdnNumberA + "\"");
						} else {
							if (isdnAreaCode != null && isdnAreaCode.length() > 0) {
								fw.write("\t<isdn area_code=\"" + isdnAreaCode + "\"");
								fw.write(" numberA=\"" + isdnNumberA + "\"");
							} else {
								fw.write("\t<isdn numberA=\"" + isdnNumberA + "\"");
							}
						}

						if (BigBadMama.isValidH320Number(isdnNumberB)) {
							fw.write(" numberB=\"" + isdnNumberB + "\"");
						}
					} else if (BigBadMama.isValidH320Number(isdnNumberB)) {
						if (isdnCountryCode != null && isdnCountryCode.length() > 0) {
							fw.write("\t<isdn country_code=\"" + isdnCountryCode + "\"");

							if (isdnAreaCode != null && isdnAreaCode.length() > 0) {
								fw.write(" area_code=\"" + isdnAreaCode + "\"");
							}
							fw.write(" numberB=\"" + isdnNumberB + "\"");
						} else {
							if (isdnAreaCode != null && isdnAreaCode.length() > 0) {
								fw.write("\t<isdn area_code=\"" + isdnAreaCode + "\"");
								fw.write(" numberB=\"" + isdnNumberB + "\"");
							} else {
								fw.write("\t<isdn numberB=\"" + isdnNumberB + "\"");
							}
						}
					}

					// The ISDN attributes written here append to the open isdn tag. A network
					// prefix closes it, or, without one, a bare "/>" closes it when either number
					// is valid.
					String isdnExtension = localEntryInfo.getISDNExtension(0);
					if (isdnExtension != null && isdnExtension.length() > 0
						&& (BigBadMama.isValidH320Number(isdnNumberA) || BigBadMama.isValidH320Number(isdnNumberB))) {
						fw.write(" isdn_extension=\"" + isdnExtension + "\"");
					}

					String isdnSpeed = localEntryInfo.getISDNSpeed();
					if (isdnNumberA != null && isdnNumberA.length() > 0) {
						if (isdnSpeed != null && isdnSpeed.length() > 0) {
							fw.write(" speed=\"" + isdnSpeed + "\"");
						}
					}

					String isdnNicSlot = localEntryInfo.getNICSlotNumber(0);
					if (isdnNicSlot != null && isdnNicSlot.length() > 0) {
						fw.write(" NICslot=\"" + isdnNicSlot + "\"");
					}

					String isdnNetworkPrefix = localEntryInfo.getNetworkPrefix();
					if (isdnNetworkPrefix != null && isdnNetworkPrefix.length() > 0) {
						fw.write(" networkprefix=\"" + isdnNetworkPrefix + "\"/>\n");
					} else {
						if (BigBadMama.isValidH320Number(isdnNumberA) || BigBadMama.isValidH320Number(isdnNumberB)) {
							fw.write("/>\n");
						}
					}

					//try writing country code, area code, & number for phone
					String phoneCountryCode = localEntryInfo.getPhoneCountryCode();
					String phoneAreaCode = localEntryInfo.getPhoneAreaCode();

					String phoneNumber = localEntryInfo.getPhoneNumber();

					// Written only with a non-empty number; country and area codes are optional,
					// e.g. country "1" with number "555" gives <phone country_code="1"
					// number="555"/>.
					if (phoneNumber != null && phoneNumber.length() > 0) {
						if (phoneCountryCode != null && phoneCountryCode.length() > 0) {
							fw.write("\t<phone country_code=\"" + phoneCountryCode + "\"");

							if (phoneAreaCode != null && phoneAreaCode.length() > 0) {
								fw.write(" area_code=\"" + phoneAreaCode + "\"");
							}

							fw.write(" number=\"" + phoneNumber + "\"/>\n");
						} else {
							if (phoneAreaCode != null && phoneAreaCode.length() > 0) {
								fw.write("\t<phone area_code=\"" + phoneAreaCode + "\"");
								fw.write(" number=\"" + phoneNumber + "\"/>\n");
							} else {
								fw.write("\t<phone number=\"" + phoneNumber + "\"/>\n");
							}
						}
					}

					//try writing country code, area code, & number for mobile
					String mobileCountryCode = localEntryInfo.getMobileCountryCode();
					String mobileAreaCode = localEntryInfo.getMobileAreaCode();

					String mobileNumber = localEntryInfo.getMobileNumber();

					// Same layout as the phone element, applied to the mobile fields.
					if (mobileNumber != null && mobileNumber.length() > 0) {
						if (mobileCountryCode != null && mobileCountryCode.length() > 0) {
							fw.write("\t<mobile country_code=\"" + mobileCountryCode + "\"");

							if (mobileAreaCode != null && mobileAreaCode.length() > 0) {
								fw.write(" area_code=\"" + mobileAreaCode + "\"");
							}

							fw.write(" number=\"" + mobileNumber + "\"/>\n");
						} else {
							if (mobileAreaCode != null && mobileAreaCode.length() > 0) {
								fw.write("\t<mobile area_code=\"" + mobileAreaCode + "\"");
								fw.write(" number=\"" + mobileNumber + "\"/>\n");
							} else {
								fw.write("\t<mobile number=\"" + mobileNumber + "\"/>\n");
							}
						}
					}

					String email = BigBadMama.replaceTextWithXMLEntity(localEntryInfo.getEmail());
					if (email != null && email.length() > 0) {
						fw.write("\t<email address=\"" + email + "\"/>\n");
					}

					// Only sub-entry type 1000 gets a global directory block; server types other
					// than 3 and 4 write nothing here.
					if (m_subEntryType == 1000) {

						int sourceType = ((LocalSingleSiteDirectoryEntry) this).getGlobalDirectoryServerType();

						switch (sourceType) {
							case 3 :

								// Type 3 reads the device ID and server address from this entry's
								// own getters at index 0, while type 4 reads them from
								// localEntryInfo.
								String uniqueId = getGlobalDeviceId(0);
								String serverAddress = getGlobalServerAddress(0);

								if ((uniqueId != null && uniqueId.length() != 0)
									|| (serverAddress != null && serverAddress.length() != 0)) {
									fw.write("\t<gdsInfo ");

									if (uniqueId != null && uniqueId.length() > 0) {
										fw.write("unique_id=\"" + uniqueId + "\"");
									}

									if (serverAddress != null && serverAddress.length() > 0) {
										fw.write(" server_address=\"" + serverAddress + "\"/>\n");
									} else {
										fw.write("/>\n");
									}
								}

								break;

							case 4 :

								if (((LocalSingleSiteDirectoryEntry) this).isH350InfoAvailable()) {
									String h350OwnerUniqueId = localEntryInfo.getH350OwnerUniqueId();

									String commUniqueId = localEntryInfo.getGlobalDeviceId();
									String commURIServerAddress = localEntryInfo.getGlobalServerAddress();

									String commURIServerPort = localEntryInfo.getCommURIServerPort();
									String commURIBaseDN = localEntryInfo.getCommURIBaseDN();
									String commURIFilter = localEntryInfo.getCommURIFilter();

									if ((h350OwnerUniqueId != null && h350OwnerUniqueId.length() != 0)
										|| (commUniqueId != null && commUniqueId.length() != 0)
										|| (commURIServerAddress != null && commURIServerAddress.length() != 0)
										|| (commURIServerPort != null && commURIServerPort.length() != 0)
										|| (commURIBaseDN != null && commURIBaseDN.length() != 0)
										|| (commURIFilter != null && commURIFilter.length() != 0)) {
										// index is fixed at 0, so at most one h350Info_0 element
										// is written and each commuri attribute name carries "_0".
										int index = 0;

										fw.write("\t<h350Info_" + index + " ");

										if (h350OwnerUniqueId != null
											&& h350OwnerUniqueId.length() > 0) {
											fw.write("unique_id=\"" + h350OwnerUniqueId + "\"");
										}

										if (commUniqueId != null && commUniqueId.length() > 0) {
											fw.write(
												" commUniqueId=\"" + commUniqueId + "\"");
										}

										//For parsing the values '_0' is appended in the below tags

										if (commURIServerAddress != null
											&& commURIServerAddress.length() > 0) {
											fw.write(
												" commuri_"
													+ index
													+ "_server_address"
													+ "=\""
													+ commURIServerAddress
													+ "\"");
										}

										if (commURIServerPort != null && commURIServerPort.length() > 0) {
											fw.write(
												" commuri_"
													+ index
													+ "_server_port"
													+ "=\""
													+ commURIServerPort
													+ "\"");
										}

										if (commURIBaseDN != null && commURIBaseDN.length() > 0) {
											fw.write(
												" commuri_"
													+ index
													+ "_base_dn"
													+ "=\""
													+ commURIBaseDN
													+ "\"");
										}

										if (commURIFilter != null && commURIFilter.length() > 0) {
											fw.write(
												" commuri_"
													+ index
													+ "_filter"
													+ "=\""
													+ commURIFilter
													+ "\"/>\n");
										} else {
											fw.write("/>\n");
										}
									}
								}

								break;

							default :
								break;
						}
					}
				}
			}

			// The category is written for both multi-site and single-site bodies, just before the
			// closing tag.
			String category = BigBadMama.replaceTextWithXMLEntity(getCategory());
			if (category != null && category.length() > 0) {
				fw.write("\t<category category=\"" + category + "\"/>\n");
			}

			fw.write("</address>\n");

			// true is returned only after flush and close succeed. An IOException from exec, the
			// canonical path check or any write closes the writer if it was opened and returns
			// false.
			fw.flush();
			fw.close();
		} catch (IOException ioe) {
			Trace.traceError(this, "writeFile() : write failed. Exception : " + ioe.toString());

			if (fw != null) {
				try {
					fw.close();
				} catch (IOException ce) {
					Trace.traceError(this, "writeFile() : close failed. Exception : " + ce.toString());
				}
			}

			return false;
		}
		return true;
	}

	/**
	 * Checks that the given path lies within the given folder.
	 * @param baseFolder java.lang.String
	 * @param path java.lang.String
	 * @return boolean
	 */
	private static boolean isInsideFolder(String baseFolder, String path) throws IOException {
		// A null or empty base folder means the current directory. getCanonicalPath resolves ".."
		// and may throw IOException, which reaches writeFile's catch.
		String base = new File(baseFolder != null && baseFolder.length() > 0 ? baseFolder : ".").getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// The trailing separator stops prefix matches on sibling folders, e.g. base "/data/addr"
		// would otherwise accept "/data/addr2/x.abk".
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return target.startsWith(base);
	}

	/**
	 * Replaces the matching entry in the local list, setting its line number
	 * to -1 to indicate a full update of the entry list instead of a partial update.
	 * Adds this entry to the local directory if no match is found.
	 * @param de
	 */
	private boolean updateEntryInformation(DirectoryEntry de) {
		// Matches list entries to de by exact, case-sensitive unique ID. update passes this, so de
		// and this are the same object there.
		boolean bFound = false;

		if (de != null) {

			DirectoryService ds =
				DirectoryServiceManager.getInstance().getService(2);

			if (ds != null) {
				Vector list = ((LocalDirectory) ds).getLocalList();
				if (list != null) {
					String uniqueId = de.getUniqueID();

					DirectoryEntry entry = null;

					for (int i = 0; i < list.size(); i++) {

						entry = (DirectoryEntry) list.elementAt(i);
						// The first match is removed and de is appended at the end, so the updated
						// entry moves to the end of the local list.
						if (entry.getUniqueID().equals(uniqueId)) {
							de.setLineNumber(-1);

							list.removeElementAt(i);
							list.addElement(de);
							bFound = true;
							break;
						}
					}
				}

				// With no match, or with no local list, this entry is added through the service
				// and false is returned, so update skips the file write.
				if (!bFound) {
					this.setLineNumber(-1);
					// this is an added entry request.. so add it to the list for update request
					((LocalDirectory) ds).addEntry(this);
				}

			} // if (ds != null) Ends...
		} // if (de != null) Ends...

		return bFound;
	} // updateEntryInformation ends...

	
	/**
	 * finalize method
	 * @exception Throwable
	 */
	protected void finalize() throws Throwable {
		
		super.finalize();
	}
}
