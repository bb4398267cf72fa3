/*
 * Lets the user add and delete local address-book categories and choose the current group.
 * getCustomControl builds the category list box. init subscribes to two message pairs, binds the
 * other controls by widget variable, sets arrow-key navigation and help tags, and clears the text
 * field. An add runs indirectly: when the category field loses focus with text in it, focusLost
 * posts an ADD_CATEGORY string message, and update turns that message into addNewCategory. Delete
 * button presses go straight to deleteCategory, both paths reload the list from GroupHandler
 * through updateCategory, and removeAll drops the subscriptions.
 */
package rallavex.screens.directory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.control.PListBoxForTransparentBG;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.directory.GroupHandler;
import rallavex.framework.ContentPanel;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.ButtonPressed;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.ScreenManager;
import rallavex.util.BigBadMama;
import rallavex.util.ListSource;
import rallavex.widget.Widget;
import rallavex.widget.WidgetEditBox;

/** This class represents the Edit Category Screen. It provides the following
 * functionality:
 * 1. Add a new category.
 * 2. Delete a category from the list.
 */

public final class EditCategory extends ContentPanel
        implements FocusListener, IMessageListener {
	private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Widget variable names; getCustomControl, updateControls and setupHelpTags find controls by
	 * these keys, so they must match the screen's widget definitions.
	 */
	private static final String BUTTON_DELETE = "CategoryDeleteBtn";
	private static final String BUTTON_OK = "CategoryOKBtn";
	private static final String BUTTON_TITLE_ICON = "CategoryTitleBtn";
	private static final String CATEGORY_TEXT_FLD = "CategoryTextFld";
	private static final String CATEGORY_LIST = "CategoryEditListBox";
	private static final String CATEGORY_TITLE = "CategoryTitleLabel";
	private static final String CATEGORY_GRP_LABEL = "CategoryGroupLabel";
	private static final String CATEGORY_GRP_TXT_FLD = "CategoryGroupTxtFld";
	// Pending edit state
	private int m_deletedCategoryIndex = -1;
	/**
	 * Untranslated name read from the list when a delete starts; changeCurrentGroupName compares
	 * it with the current group, and allowScreenChange resets it to null.
	 */
	private String m_strDeletedCategory = null;
	/**
	 * Trimmed text of the category being added; updateCategory selects it in the refreshed list
	 * while it is non-null, and addNewCategory sets it back to null once the add succeeds.
	 */
	private String m_newCategory = null;
	// Widgets
	private PTextField m_categoryTextFld = null;
	private PButton m_categoryLogo = null;
	private PButton m_categoryDeleteBtn = null;
	private PButton m_categoryOKBtn = null;
	private PLabel m_categoryTitle = null;
	private PLabel m_categoryGrpLbl = null;
	/**
	 * Created only in getCustomControl; addNewCategory, deleteCategory, selectACategory and
	 * updateCategory dereference it without a check, so they assume it exists.
	 */
	private CategoryEditListBox m_categoryEditListBox = null;
	private ListSource m_lsCategoryList = null;

	/**
	 * Implementation of the widget listener provided. Called for each widget
	 * that has a variable in java code. Each widget which needs custom action
	 * has been initialized separately.
	 */
	public ICustom getCustomControl(String variable, Point loc) {
		// Only the category list variable gets a custom control; every other variable returns
		// null.
		ICustom rc = null;
		if (CATEGORY_LIST.equals(variable)) {
			// Create the categories list. Add items to the listbox.

			m_categoryEditListBox = new CategoryEditListBox(this);
			// Four visible rows; the entries are the translated names from getCategoryList, so the
			// initial text below is also the translated first name.
			m_categoryEditListBox.setPreferredRowCount(4);
			m_categoryEditListBox.setForeground(
					GUIColor.asConstant("TitleText"));
			m_categoryEditListBox.setFont(GUIFont.getFontMedium());

			ListSource listSource = getCategoryList();

			m_categoryEditListBox.setList(listSource);

			// getCategoryList can return null or an empty list. When an entry exists at index 0,
			// that first entry becomes the initial text.
			if ((listSource != null) && (listSource.getDataCount() > 0)) {
				String siteText = (String) listSource.getData(0);

				m_categoryEditListBox.setText(siteText);
			}

			m_categoryEditListBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// make the chosen category the current group
					selectACategory();
				}
			});
			// The adapter wraps the list box as the ICustom value handed back to the caller.
			rc = new CustomAdapter(m_categoryEditListBox);
		}
		else {
			rc = null;
		}

		return rc;
	}

	/**
	 * Init the screen.
	 */
	public void init() {
		// Order matters: updateControls binds the text field and delete button that
		// setPreferredNav and the text-field reset below rely on, and those steps do nothing while
		// the fields are still null.
		doSubscribe();

		// Update Screen Settings
		updateControls();

		// set preferred nav
		setPreferredNav();

		// set up help tags for screen objects
		setupHelpTags();

		// The field is emptied on every init, so a name typed before leaving the screen is not
		// carried back into it.
		if (m_categoryTextFld != null) {
			m_categoryTextFld.setText("");
			m_categoryTextFld.repaint();
		}
	}

	/**
	 * Subscribe to messages.
	 */
	private void doSubscribe() {
		// register for buttons
		MessageRegistrar.getInstance().subscribe(
				9,
				43, this);

		// subscribe to posted string events
		MessageRegistrar.getInstance().subscribe(
				2, 
				9, 
				this);
	}

	/**
	 * Unsubscribe from messages.
	 */
	private void doUnsubscribe() {
		// unregister for buttons
		MessageRegistrar.getInstance().unsubscribe(
				9,
				43, this);

		// unsubscribe from posted string events
		MessageRegistrar.getInstance().unsubscribe(
				2, 
				9, 
				this);
	}

	/**
	 * Select a component. 
	 */
	public boolean setSelected(int nSelectedIndex) {
		// Focus always goes to the category text field once it is bound, whatever index was asked
		// for; only without it does the base selection run, and true is returned in both cases.
		if (m_categoryTextFld != null) {
			m_categoryTextFld.requestFocus();
		}
		else {
			super.setSelected(nSelectedIndex);
		}
		return true;
	}

	/**
	 * Set The Preferred Navigation for this screen.
	 */
	private void setPreferredNav() {
		// Text field
		ListSource list = getCategoryList();
		// Arrow targets depend on whether the list has entries: with one or more categories, up
		// and down from the text field go to the list; with none, they go to the delete button, so
		// an empty list is never a focus stop.
		if (m_categoryTextFld != null) {
			if (m_categoryEditListBox != null) {
				if ((list != null) && (list.getDataCount() > 0)) {
					m_categoryTextFld.setPreferredNavigation(
							KeyEvent.VK_DOWN, m_categoryEditListBox);
					m_categoryTextFld.setPreferredNavigation(
							KeyEvent.VK_UP, m_categoryEditListBox);
				}
				else {
					m_categoryTextFld.setPreferredNavigation(
							KeyEvent.VK_DOWN, m_categoryDeleteBtn);
					m_categoryTextFld.setPreferredNavigation(
							KeyEvent.VK_UP, m_categoryDeleteBtn);
				}
			}
			else {
				// With no list box, only down is set for the text field; up is left unset here.
				m_categoryTextFld.setPreferredNavigation(
						KeyEvent.VK_DOWN, m_categoryDeleteBtn);
			}
		}

		// List select
		if (m_categoryEditListBox != null) {
			// Up from the list always returns to the text field, whatever the list holds.
			m_categoryEditListBox.setPreferredNavigation(
					KeyEvent.VK_UP, m_categoryTextFld);
		}

		// Delete button
		if (m_categoryDeleteBtn != null) {
			m_categoryDeleteBtn.setPreferredNavigation(
					KeyEvent.VK_DOWN, m_categoryTextFld);
			m_categoryDeleteBtn.setPreferredNavigation(
					KeyEvent.VK_UP, m_categoryTextFld);
			// Left and right from the delete button reach the list only when it has entries,
			// otherwise they lead back to the text field.
			if ((list != null) && (list.getDataCount() > 0)) {
				m_categoryDeleteBtn.setPreferredNavigation(
						KeyEvent.VK_RIGHT, m_categoryEditListBox);

				m_categoryDeleteBtn.setPreferredNavigation(
						KeyEvent.VK_LEFT, m_categoryEditListBox);

			}
			else {
				m_categoryDeleteBtn.setPreferredNavigation(
						KeyEvent.VK_RIGHT, m_categoryTextFld);

				m_categoryDeleteBtn.setPreferredNavigation(
						KeyEvent.VK_LEFT, m_categoryTextFld);
			}
		}
	}

	/**
	 * Setup Help Tags for the screen objects.
	 */
	private void setupHelpTags() {
		Widget w = null;

		w = findWidgetVariable(BUTTON_DELETE);
		if (w != null) {
			w.setHelpLanguageTag("DIR_HELP_DELETE_CATEGORY");
		}

		w = findWidgetVariable(CATEGORY_TEXT_FLD);
		// The cast assumes the text-field widget is a WidgetEditBox; it gets a keyboard help tag,
		// while the delete button gets an ordinary help tag.
		if (w != null) {
			((WidgetEditBox) w).setKeyboardLanguageTag(
				"CATEGORY_NAME_ENTER_HELP");
		}
	}

	/**
	 * Update the control pointers.
	 */ 
	private void updateControls() {
		Widget w = null;

		// Add Category Title
		w = findWidgetVariable(CATEGORY_TITLE);
		// Each control is bound only when its widget exists and reports the expected type code;
		// otherwise its field stays null, and every later step that checks for null skips it.
		if ((w != null) && (w.getType() == 1)) {
			m_categoryTitle = (PLabel) w.getComponent();
		}

		// Check if the group label exists
		w = findWidgetVariable(CATEGORY_GRP_LABEL);
		if ((w != null) && (w.getType() == 1)) {
			m_categoryGrpLbl = (PLabel) w.getComponent();
		}

		// Create Category text field
		w = findWidgetVariable(CATEGORY_TEXT_FLD);
		if ((w != null) && (w.getType() == 2)) {
			m_categoryTextFld = (PTextField) w.getComponent();
			// The category field is switched to the cell-phone input model, with model 2 selected.
			m_categoryTextFld.useCellPhoneModel(true);
			m_categoryTextFld.setCellPhoneModel(2);
		}

		// Delete Button
		w = findWidgetVariable(BUTTON_DELETE);
		if ((w != null) && (w.getType() == 3)) {
			m_categoryDeleteBtn = (PButton) w.getComponent();
			m_categoryDeleteBtn.setFocusTraversabled(true);
			// Delete presses call deleteCategory directly, while adds are routed through the
			// message bus from focusLost.
			m_categoryDeleteBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteCategory();
				}
			});
		}

		w = findWidgetVariable(BUTTON_TITLE_ICON);
		if ((w != null) && (w.getType() == 3)) {
			m_categoryLogo = (PButton) w.getComponent();
			// The title icon is disabled; its reference is kept only so setControlLocation can
			// move it.
			w.getComponent().setEnabled(false);
		}

		// OK Button
		w = findWidgetVariable(BUTTON_OK);
		if ((w != null) && (w.getType() == 3)) {
			// The OK button is only made focus-traversable; no action listener is attached to it
			// here.
			m_categoryOKBtn = (PButton) w.getComponent();
			m_categoryOKBtn.setFocusTraversabled(true);
		}
	}

	/**
	 * Set Control Positions and Size.
	 */
	private void setControlLocation() {
		Point locTitleLabel = null;
		Point locCatGroupLabel = null;
		Point locCatGroupTxtFld = null;
		Point locLogo = null;
		Point locDeleteButton = null;
		Point locCatListBox = null;

		// Fixed coordinates per screen format code. Formats not listed leave every point null, and
		// a null point leaves that control where it is. Format 0, for example, sets only the
		// title, logo and list, so the group label, text field and delete button keep their
		// current places.
		switch (ScreenSetting.getCurrentScreenFormat()) {
			case 0:
				locTitleLabel = new Point(110, 16);
				locLogo = new Point(50, 10);
				locCatListBox = new Point(220, 150);
				break;
			case 1:
				locTitleLabel = new Point(80, 10);
				locCatGroupLabel = new Point(30, 120);
				locCatGroupTxtFld = new Point(500, 120);
				locLogo = new Point(20, 10);
				locDeleteButton = new Point(27, 200);
				locCatListBox = new Point(200, 210);
				break;
			case 4:
				locTitleLabel = new Point(190, 35);
				locCatGroupLabel = new Point(90, 120);
				locCatGroupTxtFld = new Point(680, 120);
				locLogo = new Point(69, 8);
				locDeleteButton = new Point(75, 200);
				locCatListBox = new Point(280, 240);
				break;
			case 6:
			case 9:
			case 10:
			case 11:
				locTitleLabel = new Point(210, 28);
				locCatGroupLabel = new Point(200, 130);
				locCatGroupTxtFld = new Point(750, 130);
				locLogo = new Point(88, 10);
				locDeleteButton = new Point(170, 200);
				locCatListBox = new Point(440, 220);
				break;
		}
		if (m_categoryTitle != null) {
			if (locTitleLabel != null) {
				m_categoryTitle.setLocation(locTitleLabel);
			}
		}

		// Check if the new Category label objects exist
		if ((m_categoryGrpLbl != null) && (locCatGroupLabel != null)) {
			m_categoryGrpLbl.setLocation(locCatGroupLabel);
		}

		if ((m_categoryTextFld != null) && (locCatGroupTxtFld != null)) {
			m_categoryTextFld.setLocation(locCatGroupTxtFld);
		}

		if (m_categoryLogo != null) {
			if (locLogo != null) {
				m_categoryLogo.setLocation(locLogo);
			}
		}

		if (m_categoryDeleteBtn != null) {
			if (locDeleteButton != null) {
				m_categoryDeleteBtn.setLocation(locDeleteButton);
			}
		}

		if (m_categoryEditListBox != null) {
			if (locCatListBox != null) {
				m_categoryEditListBox.setLocation(locCatListBox);
			}
		}

	}

	/**
	 * Update component location.
	 */
	protected void updateCompPostionSize(
			Component comp, Point point, Dimension dim) {
		// Reapplies the format-specific locations each time the framework positions a component,
		// then lets the base class place comp with the given point and size.
		setControlLocation();
		// add the comp as usual
		super.updateCompPostionSize(comp, point, dim);
	}

	/**
	 * Remove all.
	 */
	public void removeAll() {
		// Pairs with doSubscribe in init; the two unsubscribe calls use the same codes, so the
		// screen stops receiving button and posted-string messages once it is torn down.
		doUnsubscribe();
		super.removeAll();
	}

	/**
	 * Add the category typed in the text field.
	 */
	private void addNewCategory() {
            // Blank or whitespace-only input does nothing. A name GroupHandler treats as a
            // contacts group shows message 37, and a name it reports as a duplicate shows message
            // 14. Any other name is added as a local group, and the list is reloaded with that
            // name selected.
            boolean bExist = false; // default don't exist
            /* check if exist */
            m_newCategory = m_categoryTextFld.getText().trim();
            if (m_newCategory.length() > 0) {
                // The field is cleared before validation, so a rejected name is discarded as well
                // and must be typed again.
                m_categoryTextFld.setText("");
                bExist = GroupHandler.getInstance().isDuplicateCategory(
                    2, m_newCategory);
                // The contacts-group check overrides the duplicate result: such a name shows
                // message 37 even when it is also a duplicate.
                if (GroupHandler.getInstance().isContactsGroup(m_newCategory)) {
                    bExist = false;

                    /* show error message */
                    showPopupMessage(37);
                }
                else {
                    if (bExist) {
                        /* show error message */
                        showPopupMessage(14);
                    }
                    else {
                        /* add new category */
                        GroupHandler.getInstance().addLocalGroupSubGroups(
                            m_newCategory, false, true);
                        // updateCategory runs while m_newCategory still holds the name, so the
                        // refreshed list selects the new entry; the field is cleared right
                        // afterward so later refreshes do not select it again.
                        updateCategory();
                        m_newCategory = null;
                        /* we get here only when successfully added a new category */
                        lockScreen(true);
                        ListSource list = getCategoryList();
                        // give the new group time before repainting
BigBadMama.sleep(200);
                        m_categoryEditListBox.getParent().repaint();
                        if ((list != null) &&
                        (list.getDataCount()
                            > 0)) {
                            // Focus moves to the list only when it has entries; with an empty
                            // list, focus stays where it was.
                            m_categoryEditListBox.requestFocus();
                        }
                        lockScreen(false);
                    }
                }
            }
	}

	/**
	 * Delete a category.
	 */
	private void deleteCategory() {
            // Starts at 1 so that, when confirmation is off, the delete goes ahead as if YES was
            // chosen. The popup's buttons are NO at index 0 and YES at index 1, which matches the
            // comparison with 1 below.
            int nSelection = 1;
            // Translation is switched off around getValue, so the stored category name is read
            // rather than its display text; it is switched back on at once.
            m_categoryEditListBox.getList().translatedText(false);
            m_strDeletedCategory = m_categoryEditListBox.getValue();
            m_categoryEditListBox.getList().translatedText(true);
            // The popup is shown only when the config value equals "True" exactly; "true" or any
            // other value skips confirmation and deletes at once.
            if (getConfigVar(
                    "addressbookdeleteconfirm")
                    .equals("True")) {
                String[] arrBtnNames = new String[2];
                arrBtnNames[0]
                    = LanguageBuilder.translateTag("NO");
                arrBtnNames[1]
                    = LanguageBuilder.translateTag("YES");

                nSelection =
                    PopupFrame.getInstance().showModalMessageBox(
                        LanguageBuilder.translateTag(
                            "CATEGORY_DELETE"),
                        arrBtnNames);
            }

            if (nSelection
                == 1) {
                GroupHandler.getInstance().deleteCategory(
                    2,
                    m_strDeletedCategory,
                    true);
                // Moves the selection up one row before the reload, for example from index 3 to 2,
                // while index 0 stays at 0.
                m_categoryEditListBox.scrollUp();
                updateCategory();
				lockScreen(true);
				ListSource list = getCategoryList();
                m_categoryEditListBox.getParent().repaint();
				if ((list != null)
					&& (list.getDataCount() > 0)) {
					m_categoryEditListBox.requestFocus();
				}				
				// Runs after the list refresh; if the deleted name was the current group, the
				// current group falls back to ALL.
				changeCurrentGroupName(m_strDeletedCategory);
				lockScreen(false);					
            }
    }

	///////////////////////////////////////////////////////////////////////////
	// Event handlers
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Select the category.
	 */
	private void selectACategory() {
		// Only when an entry is selected
		if (m_categoryEditListBox.getTextIndex() != -1) {
			// Set the category name
			m_categoryEditListBox.getList().translatedText(false);
			// Stores the untranslated entry name as the current group, then restores translation
			// for display.
			GroupHandler.getInstance().setCurrentGroupStr(
				m_categoryEditListBox.getValue());
			m_categoryEditListBox.getList().translatedText(true);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// ScreenEvent handling
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Returns whether a screen change is allowed.
	 *
	 * Implements:
	 * <code>rallavex.framework.ContentPanel.allowScreenChange</code>
	 *
	 * @param strNewScreen  String reference which specifies the destination
	 * screen name
	 */
	public boolean allowScreenChange(String strNewScreen) {
		boolean rc = false;
		// Reset pending edits before leaving
		m_newCategory = null;
		m_deletedCategoryIndex = -1;
		m_strDeletedCategory = null;
		// The decision itself is left to the base class; this override only discards pending edit
		// state before returning it.
		rc = super.allowScreenChange(strNewScreen);
		return rc;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Popup window
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * Show the popup message window.
	 */
	private void showPopupMessage(int messageTagConst) {
            int nSelection = 0;
            String sMsg = null;
            switch (messageTagConst) {
                // Messages 37 and 14 each show one translated notice with no buttons, closed by
                // the popup's default timeout.
                case 37:
                        sMsg = LanguageBuilder.translateTag("NAME_INVALID");
                        PopupFrame.getInstance().showModalMessageBox(sMsg, null,
                            PopupFrame.getInstance().getDefaultTimeout());
                        break;
                case 14:
                    sMsg = LanguageBuilder.translateTag("CATEGORY_NAME_ENTER_NO");
                    PopupFrame.getInstance().showModalMessageBox(sMsg, null,
                        PopupFrame.getInstance().getDefaultTimeout());
                    break;
                case 15:
                        String[] arrBtnNames = new String[2];
                        arrBtnNames[0] =
                        LanguageBuilder.translateTag("NO");
                        arrBtnNames[1] =
                        LanguageBuilder.translateTag("YES");

                        nSelection =
                        PopupFrame.getInstance().showModalMessageBox(
                                LanguageBuilder.translateTag("CATEGORY_DELETE"),
                                arrBtnNames);
                        if (nSelection == 1) {
                                GroupHandler.getInstance().deleteCategory(
                                                2, m_strDeletedCategory, true);
                                // scroll to the top before updating the value
                                m_categoryEditListBox.scrollUp();
                                updateCategory();
										changeCurrentGroupName(m_strDeletedCategory);
                        }
                        break;
                default:
                        break;
                }
	}

	///////////////////////////////////////////////////////////////////////////
	// Update function
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Update the category.
	 */
	private void updateCategory() {
		// get the list of category
		ListSource list = getCategoryList();
		// The list is rebuilt from GroupHandler on every call instead of being edited in place;
		// when an add is pending, its name becomes the list's shown text.
		m_categoryEditListBox.setList(list);
		if (m_newCategory != null) {
			m_categoryEditListBox.setText(m_newCategory);
		}
	}

	/**
	 * Get the list source for the category stuff.
	 */
	private ListSource getCategoryList() {
		// get the category list
		ListSource list =
		GroupHandler.getInstance().getEditableLocalCategoryList(false);
		// Set the translation for the category
		if (list != null) {
			// Display translation is switched on before returning; deleteCategory and
			// selectACategory switch it off briefly to read raw names.
			list.translatedText(true);
		}
		return list;
	}

	///////////////////////////////////////////////////////////////////////////
	// Overrriden functions and Implements IMessageListener
	///////////////////////////////////////////////////////////////////////////

	public void focusLost(FocusEvent e) {
		super.focusLost(e);

		// Only widgets with type code 2 react to losing focus, and only this screen's category
		// field when it holds text.
		Widget w = getWidget(e.getComponent());
		if (w != null) {
			switch (w.getType()) {
				case 2:
					/* handle a focus out for a text field */
					if ((e.getSource() == m_categoryTextFld) &&
							m_categoryTextFld.getText().length() > 0) {
						String[] strData = {"ADD_CATEGORY"};
						Message msg = null;
						// Posts the ADD_CATEGORY string with the same codes doSubscribe
						// registered, so the add arrives through update. Text of three spaces
						// passes the length check here but is dropped by the trim in
						// addNewCategory.
						msg = MessageFactory.getInstance().getMessage(
							2,
							9, strData);
						MessageRegistrar.getInstance().post(msg);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Handle the subscribed messages.
	 */
	public void update(Message msg) {
		if (null != msg) {
			// Identifier 9 carries posted strings, and of these only ADD_CATEGORY is acted on;
			// identifier 43 goes to onButtonPressed.
			switch (msg.getIdentifier()) {
				case 9:
					{
						// add the category once the text field lost focus
						String messageParam = msg.parameterAt(0);
						if ((messageParam != null)
								&& messageParam.equals("ADD_CATEGORY")) {
							addNewCategory();
						}
						break;
					}
				case 43:
					onButtonPressed(msg);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Handle a button press.
	 */
	public void onButtonPressed(Message msg) {
		// Null, invalid and repeated presses are ignored before the function switch.
		ButtonPressed button = (ButtonPressed) msg.getPayload();
		if ((button != null) && button.isValid()) {
			if (button.isRepeated()) {
				return;
			}
			switch (button.getButtonFunction()) {
				default:
					break;
			}
		}
	}

	/**
	 * Show the keyboard for the category text field.
	 */
	public void showKeyBoard(PTextField comp) {
		String help = null;
		KeyboardPanel keyboard = null;
		// Only the category field gets the popup keyboard; its input is capped at 255 characters,
		// and the keyboard shows the translated help tag.
		if (comp == m_categoryTextFld) {
			help = LanguageBuilder.translateTag("CATEGORY_NAME_ENTER_HELP");
			m_categoryTextFld.setMaxChar(255);
			keyboard = new KeyboardPanel(m_categoryTextFld, help);
			PopupFrame.getInstance().showPopup(keyboard, null,
					keyboard.getPreferredSize(), true, 12000L);
		}
	}

	/**
	 * Show the help text of the current widget.
	 */
	public boolean showHelp() {
		boolean bRC = false;
		String helpText = null;
		// Returns true only when the current widget has a help tag that translates to non-null
		// text; that text is shown in a seven-line help popup.
		Widget w = getCurrentWidget();
		if (w != null) {
			String helpTag = w.getHelpLanguageTag();
			if (helpTag != null) {
				helpText = LanguageBuilder.translateTag(helpTag);
				if (helpText != null) {
					PLabel label = new PLabel(helpText, 0, 0);
					label.setPreferredNumberLines(7);
					label.setFont(GUIFont.getFont(GUIFont.getBaselineSize()));
					label.setForeground(GUIColor.asConstant("LabelText"));
					showHelpPopup(label);
					bRC = true;
				}
			}
		}
		return bRC;
	}

	/**
	 * Fall back to the "ALL" group when the current group was deleted.
	 */
	private void changeCurrentGroupName(String deletedGroup) {
		// Ignores case, so deleting "work" resets a current group named "Work"; a null or empty
		// name on either side leaves the current group unchanged.
		if ((deletedGroup != null) && (deletedGroup.length() > 0)) {
			String currentGroup = GroupHandler.getInstance().getCurrentGroupStr();
			if ((currentGroup != null) && (currentGroup.length() > 0)
					&& deletedGroup.equalsIgnoreCase(currentGroup)) {
				GroupHandler.getInstance().setCurrentGroupStr("ALL");
			}
		}
	}

	/**
	 * Category list box which repaints its parent while scrolling.
	 */
	public static class CategoryEditListBox extends PListBoxForTransparentBG {
        
        	private final EditCategory outer;
        	
        	public CategoryEditListBox(EditCategory outer) {
        		super();
        		this.outer = outer;
        	}

            /**
             * Scroll down and repaint the parent.
             */
            protected boolean scrollDown() {
                    // The screen lock is taken before the base scroll and released after the
                    // parent repaint; the base result is returned unchanged.
                    boolean bRC = false;
                    ScreenManager.getInstance().screenLock(true);                    
                    bRC = super.scrollDown();
                    if (getParent() != null) {
									getParent().repaint();                      
								}
                    ScreenManager.getInstance().screenLock(false);
                    return bRC;
            }

            /**
             * Move the selection up one row and repaint the parent.
             */
            protected boolean scrollUp() {
                    boolean bRC = false;
                    ScreenManager.getInstance().screenLock(true);                    
                    // The selection moves up without wrapping: index 0 stays at 0 and the call
                    // returns false. With no list source the selection resets to -1. After a move,
                    // updateTopIndex keeps the visible window in step with the selection.
                    if (m_listSource != null) {
                            if (m_selectedIndex > 0) {
                                    m_selectedIndex--;
                                    bRC = true;
                                    updateTopIndex();
                            }
                    }
                    else {
                            // Reset
                            m_selectedIndex = -1;
                    }
                    if (getParent() != null) {
									getParent().repaint();                      
								}
                    ScreenManager.getInstance().screenLock(false);
                    return bRC;
            }
        }		
}
