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
     * The services are built first, then the menu configuration. populateMenus then checks every
     * menu id against that configuration. If a menu uses an id that is not in the configuration,
     * the precondition fails and no locator is created.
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
        // This only validates the ids. The static menu builders keep nothing from the call.
        ActionBar.populateMenus(menuConfiguration);
    }

    /**
     * Every getter below returns a field set in the constructor, so none of them can return null.
     */
    @NotNull
    public FirstService getFirstService() {
        final FirstService firstService = this.firstService;
        return firstService;
    }

    @NotNull
    public SecondService getSecondService() {
        final SecondService secondService = this.secondService;
        return secondService;
    }

    @NotNull
    public ThirdService getThirdService() {
        final ThirdService thirdService = this.thirdService;
        return thirdService;
    }

    @NotNull
    public FourthService getFourthService() {
        final FourthService fourthService = this.fourthService;
        return fourthService;
    }

    @NotNull
    public FifthService getFifthService() {
        final FifthService fifthService = this.fifthService;
        return fifthService;
    }

    @NotNull
    public SixthService getSixthService() {
        final SixthService sixthService = this.sixthService;
        return sixthService;
    }

    @NotNull
    public SeventhService getSeventhService() {
        final SeventhService seventhService = this.seventhService;
        return seventhService;
    }

    @NotNull
    public EighthService getEighthService() {
        final EighthService eighthService = this.eighthService;
        return eighthService;
    }

    @NotNull
    public NinthService getNinthService() {
        final NinthService ninthService = this.ninthService;
        return ninthService;
    }

    @NotNull
    public TenthService getTenthService() {
        final TenthService tenthService = this.tenthService;
        return tenthService;
    }

    @NotNull
    public EleventhService getEleventhService() {
        final EleventhService eleventhService = this.eleventhService;
        return eleventhService;
    }

    @NotNull
    public TwelfthService getTwelfthService() {
        final TwelfthService twelfthService = this.twelfthService;
        return twelfthService;
    }

    @NotNull
    public ThirteenthService getThirteenthService() {
        final ThirteenthService thirteenthService = this.thirteenthService;
        return thirteenthService;
    }

    @NotNull
    public MenuConfiguration getMenuConfiguration() {
        // Returns the same configuration instance that the menus were checked against at
        // construction.
        final MenuConfiguration menuConfiguration = this.menuConfiguration;
        return menuConfiguration;
    }

}
