/*
 * Creates one instance of each service, plus a MenuConfiguration built from the given
 * Configuration, and exposes them through getters. Each getter returns the same instance every
 * time. The constructor ends by checking the menus through ActionBar.populateMenus, so a
 * configuration whose id sets do not cover the menus makes construction fail.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class ServiceLocator {

    private final FirstService firstService;
    private final SecondService secondService;
    private final ThirdService thirdService;
    private final FourthService fourthService;
    private final FifthService fifthService;
    private final SixthService sixthService;
    private final SeventhService seventhService;
    private final EighthService eighthService;
    private final NinthService ninthService;
    private final TenthService tenthService;
    private final EleventhService eleventhService;
    private final TwelfthService twelfthService;
    private final ThirteenthService thirteenthService;
    private final MenuConfiguration menuConfiguration;

    /**
     * The services are built first, then the menu configuration, and the menu check runs last. A
     * failing check ends construction, so no locator exists with unchecked menus.
     */
    public ServiceLocator(@NotNull final Configuration configuration) {
        firstService = new FirstService();
        secondService = new SecondService();
        thirdService = new ThirdService();
        fourthService = new FourthService();
        fifthService = new FifthService();
        sixthService = new SixthService();
        seventhService = new SeventhService();
        eighthService = new EighthService();
        ninthService = new NinthService();
        tenthService = new TenthService();
        eleventhService = new EleventhService();
        twelfthService = new TwelfthService();
        thirteenthService = new ThirteenthService();
        menuConfiguration = new MenuConfiguration(configuration);
        // Builds the Directory, Change Set and File menus once each, only to check their ids
        // against this configuration.
        ActionBar.populateMenus(menuConfiguration);
    }

    @NotNull
    public FirstService getFirstService() {
        return firstService;
    }

    @NotNull
    public SecondService getSecondService() {
        return secondService;
    }

    @NotNull
    public ThirdService getThirdService() {
        return thirdService;
    }

    @NotNull
    public FourthService getFourthService() {
        return fourthService;
    }

    @NotNull
    public FifthService getFifthService() {
        return fifthService;
    }

    @NotNull
    public SixthService getSixthService() {
        return sixthService;
    }

    @NotNull
    public SeventhService getSeventhService() {
        return seventhService;
    }

    @NotNull
    public EighthService getEighthService() {
        return eighthService;
    }

    @NotNull
    public NinthService getNinthService() {
        return ninthService;
    }

    @NotNull
    public TenthService getTenthService() {
        return tenthService;
    }

    @NotNull
    public EleventhService getEleventhService() {
        return eleventhService;
    }

    @NotNull
    public TwelfthService getTwelfthService() {
        return twelfthService;
    }

    @NotNull
    public ThirteenthService getThirteenthService() {
        return thirteenthService;
    }

    /**
     * Returns the configuration that was already checked against the menus during construction.
     */
    @NotNull
    public MenuConfiguration getMenuConfiguration() {
        return menuConfiguration;
    }

}
